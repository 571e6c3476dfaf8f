/*
 * Stands in for the AWS SDK's AWSCredentialsProvider (the AWS Android SDK is not served): the type
 * of what signs the Lex client's requests. The stand-in Lex client signs nothing.
 */
package com.amazonaws.auth;

public interface AWSCredentialsProvider {
}
