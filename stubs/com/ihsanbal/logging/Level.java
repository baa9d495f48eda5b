// Stand-in for ihsanbal's LoggingInterceptor Level (JitPack only, not served here): how much of a
// call is logged; BASIC is the request and response lines.
package com.ihsanbal.logging;

public enum Level {
    BASIC
}
