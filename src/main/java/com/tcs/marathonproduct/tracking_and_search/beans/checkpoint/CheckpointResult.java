package com.tcs.marathonproduct.tracking_and_search.beans.checkpoint;

/** The checkpoint answer of a runner; the results screen only passes it along. */
public class CheckpointResult {
}
