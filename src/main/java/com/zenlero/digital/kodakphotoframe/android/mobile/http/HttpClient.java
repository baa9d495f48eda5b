/*
 * Builds Retrofit service interfaces for the HTTP APIs and picks between two sets of base URLs by
 * the current device's country. Each getter creates a new Retrofit instance over one of two lazily
 * built OkHttpClients held in static fields: a general client, and a file client with fixed
 * timeouts. Both clients share the same logging, cache-rewriting and progress interceptors, and
 * the cache interceptor forces cached answers when NetworkUtil reports no network. The country
 * comes from DataStaticManager: first the Locale stored for the current device's sn, otherwise the
 * current address's country code.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.http;

import com.zenlero.digital.common.photoframe.bean.DeviceInfo;
import com.zenlero.digital.kodakphotoframe.android.base.helpers.Constants;
import com.zenlero.digital.kodakphotoframe.android.base.utils.NetworkUtil;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.api.BindApi;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.api.FileApi;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.api.TrafficApi;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.api.UserApi;
import com.zenlero.digital.kodakphotoframe.android.mobile.manager.DataStaticManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.glide.module.ProgressInterceptor;
import com.ihsanbal.logging.Level;
import com.ihsanbal.logging.LoggingInterceptor;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.platform.Platform;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpClient {
    private static OkHttpClient mOkHttpClient;
    private static OkHttpClient mFileOkHttpClient;

    /**
     * Construction always throws AssertionError, so the class is used only through its static
     * nested Build class.
     */
    private HttpClient() {
        throw new AssertionError();
    }

    public static class Build {

        /**
         * The host is chosen again on every call, so switching the current device changes where
         * the next API object points.
         */
        public static BindApi getBindApi() {
            if (isCN()) {
                return createApi(BindApi.class, HttpConstants.BASE_URL_ALI_1);
            } else {
                return createApi(BindApi.class, HttpConstants.BASE_URL_AWS_1);
            }
        }

        /**
         * Returns true only when the chosen country code equals "CN". No current device gives
         * false. A Locale stored in localeArrayMap for the device's sn wins over currentAddress,
         * and when neither is present the answer is false. Example: a device whose stored Locale
         * has country CN gets true even if currentAddress reports US.
         */
        private static boolean isCN(){
            DeviceInfo deviceInfo=CustomApplication.getInstance().getCurrentDevice();
            if(deviceInfo==null){
                return false;
            }
            String countryCode=null;
            if(DataStaticManager.localeArrayMap.get(deviceInfo.getSn())==null){
                if(DataStaticManager.currentAddress==null){
                    return false;
                }else{
                    countryCode=DataStaticManager.currentAddress.getCountryCode();
                }
            }else{
                countryCode=DataStaticManager.localeArrayMap.get(deviceInfo.getSn()).getCountry();
            }
            if(countryCode.equals("CN")){
                return true;
            }else{
                return false;
            }
        }

        /**
         * Not country-dependent: this always uses TRAFFIC_EXCHANGE_AWS.
         */
        public static TrafficApi getTrafficApi(){
            return createApi(TrafficApi.class, HttpConstants.TRAFFIC_EXCHANGE_AWS);
        }

        public static UserApi getUserApi() {
            if (isCN()) {
                return createApi(UserApi.class, HttpConstants.BASE_URL_ALI_5);
            } else {
                return createApi(UserApi.class, HttpConstants.BASE_URL_AWS_5);
            }
        }

        /**
         * Goes through createFileApi, so file calls use the file client with its own timeouts.
         */
        public static FileApi getFileApi() {
            if (isCN()) {
                return createFileApi(FileApi.class, HttpConstants.BASE_URL_ALI_FILE);
            } else {
                return createFileApi(FileApi.class, HttpConstants.BASE_URL_AWS_FILE);
            }
        }

        /**
         * A new Retrofit instance and service proxy are built on every call; only the OkHttpClient
         * beneath them is shared. Gson converts bodies, and the RxJava call adapter lets service
         * methods return Rx types.
         */
        private static <T> T createApi(Class<T> clazz, String baseUrl) {
            return new Retrofit.Builder()
                    .client(getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl(baseUrl)
                    .build()
                    .create(clazz);
        }

        private static <T> T createFileApi(Class<T> clazz, String baseUrl) {
            return new Retrofit.Builder()
                    .client(getFileOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl(baseUrl)
                    .build()
                    .create(clazz);
        }


        /**
         * Built on first use and then reused. The cache interceptor is added twice: as an
         * application interceptor it also sees cached responses, and as a network interceptor it
         * rewrites responses that come from the network. No timeouts are set here, so OkHttp's
         * defaults apply.
         */
        public static OkHttpClient getOkHttpClient() {
            if (mOkHttpClient == null) {
                OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                        .addInterceptor(getHttpLoggingInterceptor())
                        .addInterceptor(sRewriteCacheControlInterceptor)
                        .addNetworkInterceptor(sRewriteCacheControlInterceptor)
                        .addInterceptor(new ProgressInterceptor())
                        .retryOnConnectionFailure(true);

                mOkHttpClient = httpClientBuilder.build();
            }
            return mOkHttpClient;
        }



        /**
         * Each client gets its own logging interceptor. loggable(false) keeps it silent, so the
         * BASIC level and the request and response tags only take effect once logging is turned
         * on.
         */
        private static LoggingInterceptor getHttpLoggingInterceptor() {

            return new LoggingInterceptor
                    .Builder()
                    .loggable(false)
                    .setLevel(Level.BASIC)
                    .log(Platform.INFO)
                    .request("request")
                    .response("response")
                    .build();
        }


        /**
         * Same interceptors as getOkHttpClient, plus a 20-second connect timeout and 10-second
         * read and write timeouts.
         */
        public static OkHttpClient getFileOkHttpClient() {
            if (mFileOkHttpClient == null) {
                OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                        .addInterceptor(getHttpLoggingInterceptor())
                        .addInterceptor(sRewriteCacheControlInterceptor)
                        .addNetworkInterceptor(sRewriteCacheControlInterceptor)
                        .addInterceptor(new ProgressInterceptor())
                        .connectTimeout(20000, TimeUnit.MILLISECONDS)
                        .readTimeout(10000, TimeUnit.MILLISECONDS)
                        .writeTimeout(10000, TimeUnit.MILLISECONDS)
                        .retryOnConnectionFailure(true);

                mFileOkHttpClient = httpClientBuilder.build();
            }
            return mFileOkHttpClient;
        }

        /**
         * Although it is declared after the getters, this static field is set when Build is
         * initialized, before any getter can run.
         */
        private static final Interceptor sRewriteCacheControlInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // When offline, the request is rebuilt with FORCE_CACHE so OkHttp may answer only
                // from its cache; when nothing usable is cached, OkHttp returns a 504 response
                // instead of going to the network.
                if (!NetworkUtil.isAvailable(CustomApplication.getInstance().getApplicationContext())) {
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                    Logger.e("no network");
                }
                Response originalResponse = chain.proceed(request);
                // Connectivity is checked again after proceed, so the header rewrite follows the
                // state at response time, which can differ from the earlier check.
                if (NetworkUtil.isAvailable(CustomApplication.getInstance().getApplicationContext())) {
                    //有网的时候读接口上的@Headers里的配置，你可以在这里进行统一的设置
                    String cacheControl = request.cacheControl().toString();
                    return originalResponse.newBuilder()
                            .header("Cache-Control", cacheControl)
                            .removeHeader("Pragma")
                            .build();
                } else {
                    // Offline responses may be served stale for up to CACHE_STALE_SEC = 86400
                    // seconds, which is one day.
                    return originalResponse.newBuilder()
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + Constants.CACHE_STALE_SEC)
                            .removeHeader("Pragma")
                            .build();
                }
            }
        };

        /**
         * Prints the URL, followed by the decoded body for non-multipart requests, then passes the
         * request on unchanged.
         */
        private static final Interceptor sLoggingInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Buffer buffer = new Buffer();
                // The body is copied into a separate buffer, so it can be read for printing while
                // the request itself is sent on as it was.
                if (request.body() != null) {
                    request.body().writeTo(buffer);
                } else {
                    Logger.d("LogTAG", "request.body() == null");
                }
                //打印url信息
                Logger.w(request.url()
                        + (request.body() != null ? "?" + _parseParams(request.body(), buffer) : ""));
                return chain.proceed(request);
            }
        };

        /**
         * Reads the request body as text in the platform default charset, parses it as JSON and
         * returns its "f" field. For example, a body of {"f":"login"} gives "login". A JSON or IO
         * failure is printed and gives an empty string.
         */
        public static String getPhpFunction(Request request, String requestUrl) {
            try {
                Buffer requestBuffer = new Buffer();
                request.body().writeTo(requestBuffer);
                String body = requestBuffer.readString(Charset.defaultCharset());
                JSONObject json = new JSONObject(body);
                return json.getString("f");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * Returns the buffer's UTF-8 text URL-decoded, so a=1%202 becomes a=1 2. A multipart body
         * or a missing content type gives the literal text null.
         */
        private static String _parseParams(RequestBody body, Buffer buffer) throws UnsupportedEncodingException {
            if (body.contentType() != null && !body.contentType().toString().contains("multipart")) {
                return URLDecoder.decode(buffer.readUtf8(), "UTF-8");
            }
            return "null";
        }
    }


}
