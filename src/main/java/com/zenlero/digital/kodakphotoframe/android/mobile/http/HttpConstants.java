/*
 * Base URLs, in pairs that differ only by host; HttpClient picks the ALI host when the device's
 * country is CN and the AWS host otherwise. TRAFFIC_EXCHANGE_AWS has no ALI counterpart.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.http;

public class HttpConstants {
    public static final String BASE_URL_ALI_1="https://ali.service.example:9881";
    public static final String BASE_URL_AWS_1="https://aws.service.example:9881";

    public static final String BASE_URL_ALI_FILE="https://ali.service.example:9883";
    public static final String BASE_URL_AWS_FILE="https://aws.service.example:9883";

    public static final String BASE_URL_ALI_5="https://ali.service.example:9885";
    public static final String BASE_URL_AWS_5="https://aws.service.example:9885";

    public static final String TRAFFIC_EXCHANGE_AWS="https://aws.service.example:9887";
}
