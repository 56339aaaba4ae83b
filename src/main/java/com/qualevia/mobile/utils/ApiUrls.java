package com.qualevia.mobile.utils;

/**
 * Server addresses and the two pieces of shared state that lived beside them (ApiConfig, AppConfig,
 * Constants and UrlConfig fold into this class).
 * <p>
 * Every base URL is derived from the one setting {@link #host}. Each logical server gets its own path
 * prefix on that host so the stand-in server can tell the interfaces apart: {@code api/} (RemoteApi and
 * the legacy ApiService), {@code new/} (MainApi and the NEW-host H5 pages), {@code cloud/} (StudyPlanApi
 * and its H5 pages), {@code pay/} (PayApi), {@code h5/} (the practice, keyboard and question pages) and
 * {@code files/} (images, audio and recordings). VoiceTaskApi paths are absolute ({@code /axt-...}), so
 * {@link #imageBaseUrl} is the host itself. All values end with "/".
 */
public class ApiUrls {

    /** The one server setting; the stand-in server answers here. */
    public static String host = "http://127.0.0.1:8808/";

    /** RemoteApi (legacy API host) and its H5 pages training/getResolve. */
    public static String apiBaseUrl;
    /** Same host as {@link #apiBaseUrl}; used by StudyHomeAdapter. */
    public static String API_BASE_URL;
    /** Legacy ApiService base (AppConfig.baseUrl, Constants.baseUrl): the RemoteApi paths. */
    public static String baseUrl;
    /** MainApi and the NEW-host H5 pages (homework_detail, preview_*, privacyPolicy ...). */
    public static String apiNewBaseUrl;
    /** H5 homework page prefix of push messages (UrlConfig.homework): the NEW host. */
    public static String homework;
    /** StudyPlanApi and the cloud-class H5 pages. */
    public static String cloudApiUrl;
    /** PayApi. */
    public static String payApiUrl;
    /** VoiceTaskApi (AXT): only scheme, host and port matter because its paths are absolute. */
    public static String imageBaseUrl;
    /** Practice H5 pages: appH5/examination.html, appH5/exam_analysis.html. */
    public static String BASE_URL;
    /** keyboard.html. */
    public static String BASE_WEB_URL;
    /** question.html. */
    public static String BASE_LOAD_URL;
    /** Prefixes for relative image paths. */
    public static String STATIC_BASE_URL;
    public static String baseImgUrl;
    public static String IMG_BASE_URL;
    public static String imageHost;
    /** Prefixes for relative audio paths (answer recordings). */
    public static String audioBaseUrl;
    public static String voiceBaseUrl;
    public static String FILE_BASE_URL;
    public static String resourceHost;

    /** Sent as debug_code with the WeChat pre-order request. */
    public static String signKey = "YOUR_PAY_SIGN_KEY";

    /** Shared by all BaseActivity instances so only one of them shows the DialogEvent dialog. */
    public static boolean canShowDialog = true;
    /** Recording path kept for the upload retry dialog of UnitElementActivity. */
    public static String uploadAnswerPath = "";

    static {
        setHost(host);
    }

    /** True for an address on {@link #host}, with the same scheme, host and port. */
    public static boolean isAppUrl(String url) {
        android.net.Uri target = android.net.Uri.parse(url);
        android.net.Uri base = android.net.Uri.parse(host);
        return base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getHost().equalsIgnoreCase(target.getHost()) && target.getPort() == base.getPort();
    }

    /** Derives every base URL from the one setting, the host. */
    private static void setHost(String newHost) {
        host = newHost.endsWith("/") ? newHost : newHost + "/";
        apiBaseUrl = host + "api/";
        API_BASE_URL = apiBaseUrl;
        baseUrl = apiBaseUrl;
        apiNewBaseUrl = host + "new/";
        homework = apiNewBaseUrl;
        cloudApiUrl = host + "cloud/";
        payApiUrl = host + "pay/";
        imageBaseUrl = host;
        BASE_URL = host + "h5/";
        BASE_WEB_URL = BASE_URL;
        BASE_LOAD_URL = BASE_URL;
        STATIC_BASE_URL = host + "files/";
        baseImgUrl = STATIC_BASE_URL;
        IMG_BASE_URL = STATIC_BASE_URL;
        imageHost = STATIC_BASE_URL;
        audioBaseUrl = STATIC_BASE_URL;
        voiceBaseUrl = STATIC_BASE_URL;
        FILE_BASE_URL = STATIC_BASE_URL;
        resourceHost = STATIC_BASE_URL;
    }
}
