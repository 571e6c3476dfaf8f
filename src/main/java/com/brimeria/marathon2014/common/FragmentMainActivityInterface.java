package com.brimeria.marathon2014.common;

/** Implemented by the activity that hosts the main screen's fragments. */
public interface FragmentMainActivityInterface {
}
