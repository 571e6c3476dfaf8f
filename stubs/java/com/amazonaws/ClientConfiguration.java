/*
 * Stands in for the AWS SDK's ClientConfiguration (the AWS Android SDK is not served): the type of
 * the optional client settings; the app passes none.
 */
package com.amazonaws;

public class ClientConfiguration {
}
