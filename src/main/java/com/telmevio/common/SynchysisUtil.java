package com.telmevio.common;

/** Helper of the answer-analysis screens; nothing calls a member of it. */
public class SynchysisUtil {
}
