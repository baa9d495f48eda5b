package com.zenlero.digital.cloudservice;

import com.google.gson.GsonBuilder;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.HttpCode;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.Result;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the photo frames' cloud service (its state): accounts, email captchas, frames
 * bound to accounts, the files sent to frames with the frames' space, and space codes. All of it
 * lives in memory; frames and space codes come from seed.json beside this class, since the phone
 * cannot create them. CloudService serves it over HTTPS; tests and the start command read it here.
 */
public final class CloudModel {

    static final String BAD_REQUEST = "400";
    static final String UNAUTHORIZED = "401";
    static final String FORBIDDEN = "403";
    static final String NOT_FOUND = "404";

    /** How long an emailed captcha stays valid; another one is refused ("213") meanwhile. */
    private static final long CAPTCHA_MILLIS = 5 * 60 * 1000;

    private final Random random = new Random();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Frame> frames = new HashMap<>();
    private final Map<String, Long> spaceCodes = new HashMap<>();
    private final Map<String, Captcha> captchas = new HashMap<>();
    private final List<Mail> outbox = new ArrayList<>();
    private final Map<String, CloudFile> files = new LinkedHashMap<>();
    private final Map<String, byte[]> blobs = new HashMap<>();
    private int lastId;

    CloudModel() {
        reset();
    }

    /** Forgets everything but the seed: no users, mails or files, frames empty and codes unused. */
    public synchronized void reset() {
        users.clear();
        frames.clear();
        spaceCodes.clear();
        captchas.clear();
        outbox.clear();
        files.clear();
        blobs.clear();
        lastId = 0;
        try (Reader reader = new InputStreamReader(CloudModel.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            // the seed holds each frame's randomCode, which replies leave out (transient)
            Seed seed = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC).create().fromJson(reader, Seed.class);
            for (Frame frame : seed.frames) {
                frames.put(frame.sn, frame);
            }
            spaceCodes.putAll(seed.spaceCodes);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
    }

    // ---- accounts ----

    public synchronized Reply addUser(String email, String cellNumber, String password, String region, String cellModel, String jpushId) {
        if (isEmpty(password) || (isEmpty(email) && isEmpty(cellNumber))) {
            return failure(BAD_REQUEST, "email or cellNumber, and password, are needed");
        }
        if (findUser(email, null) != null || findUser(null, cellNumber) != null) {
            return failure(HttpCode.USER_EXISTS, "user exists");
        }
        User user = new User();
        user.id = nextId();
        user.email = isEmpty(email) ? null : email;
        user.cellNumber = isEmpty(cellNumber) ? null : cellNumber;
        user.password = password;
        user.region = orEmpty(region);
        user.cellModel = orEmpty(cellModel);
        user.jpushId = orEmpty(jpushId);
        users.put(user.id, user);
        return success(user);
    }

    public synchronized Reply checkLogin(String email, String cellNumber, String password) {
        User user = findUser(email, cellNumber);
        if (user == null || !user.password.equals(password)) {
            return failure(UNAUTHORIZED, "wrong account or password");
        }
        return success(user);
    }

    public synchronized Reply queryUser(String id) {
        User user = users.get(id);
        return user == null ? failure(NOT_FOUND, "no such user") : success(user);
    }

    /** Sets the fields that were sent (null: left as it is); username is the nickname. */
    public synchronized Reply updateUser(String id, String username, String icon, String region, String cellModel, String jpushId, String password) {
        User user = users.get(id);
        if (user == null) {
            return failure(NOT_FOUND, "no such user");
        }
        user.nickName = username == null ? user.nickName : username;
        user.icon = icon == null ? user.icon : icon;
        user.region = region == null ? user.region : region;
        user.cellModel = cellModel == null ? user.cellModel : cellModel;
        user.jpushId = jpushId == null ? user.jpushId : jpushId;
        user.password = isEmpty(password) ? user.password : password;
        return success(null);
    }

    public synchronized Reply setPassword(String email, String cellNumber, String password) {
        User user = findUser(email, cellNumber);
        if (user == null) {
            return failure(NOT_FOUND, "no such user");
        }
        if (isEmpty(password)) {
            return failure(BAD_REQUEST, "empty password");
        }
        user.password = password;
        return success(null);
    }

    /** Stores the avatar under a new URL (so no cache shows the old one) and puts it in icon. */
    public synchronized Reply uploadIcon(String host, String id, String fileName, byte[] data) {
        User user = users.get(id);
        if (user == null || data == null) {
            return failure(NOT_FOUND, "no such user or no file");
        }
        user.icon = store(host, "/icons/" + id + "/" + nextId() + "/" + name(fileName), data);
        return success(user);
    }

    /** The user with this email or (else) this cell number, or null. */
    public synchronized User findUser(String email, String cellNumber) {
        for (User user : users.values()) {
            if ((!isEmpty(email) && email.equalsIgnoreCase(user.email)) || (!isEmpty(cellNumber) && cellNumber.equals(user.cellNumber))) {
                return user;
            }
        }
        return null;
    }

    public synchronized User user(String id) {
        return users.get(id);
    }

    // ---- email captchas ----

    /** "Mails" a new six-digit code: into the outbox and onto standard output. */
    public synchronized Reply sendCaptcha(String address) {
        if (isEmpty(address)) {
            return failure(BAD_REQUEST, "no address");
        }
        Captcha outstanding = captchas.get(address);
        if (outstanding != null && outstanding.expires > System.currentTimeMillis()) {
            return failure(HttpCode.CAPTCHA_SENT, "a captcha was sent already");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        captchas.put(address, new Captcha(code, System.currentTimeMillis() + CAPTCHA_MILLIS));
        outbox.add(new Mail(address, code));
        System.out.println("cloud service: captcha " + code + " mailed to " + address);
        return success(null);
    }

    /** A right, unexpired code is used up. */
    public synchronized Reply checkCaptcha(String address, String code) {
        Captcha captcha = captchas.get(address);
        if (captcha == null || captcha.expires <= System.currentTimeMillis() || !captcha.code.equals(code)) {
            return failure(BAD_REQUEST, "wrong captcha");
        }
        captchas.remove(address);
        return success(null);
    }

    /** The last code mailed to this address, or null. */
    public synchronized String captcha(String address) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i).address.equals(address)) {
                return outbox.get(i).code;
            }
        }
        return null;
    }

    public synchronized List<Mail> outbox() {
        return new ArrayList<>(outbox);
    }

    // ---- frames ----

    public synchronized Reply bindBySn(String userId, String sn) {
        return bind(users.get(userId), frames.get(sn));
    }

    public synchronized Reply bindByRandomCode(String userId, String randomCode) {
        for (Frame frame : frames.values()) {
            if (frame.randomCode.equals(randomCode)) {
                return bind(users.get(userId), frame);
            }
        }
        return failure(NOT_FOUND, "no frame has this code");
    }

    private Reply bind(User user, Frame frame) {
        if (user == null || frame == null) {
            return failure(NOT_FOUND, "no such user or frame");
        }
        if (!user.devices.contains(frame)) {
            user.devices.add(frame);
        }
        Map<String, String> pair = new LinkedHashMap<>();
        pair.put("device_sn", frame.sn);
        pair.put("user_id", user.id);
        return success(pair);
    }

    public synchronized Reply unbind(String userId, String sn) {
        User user = users.get(userId);
        if (user == null || !user.devices.remove(frames.get(sn))) {
            return failure(NOT_FOUND, "this frame is not bound to this user");
        }
        return success(null);
    }

    /** A space code adds its bytes to the frame once. */
    public synchronized Reply redeemSpaceCode(String code, String sn) {
        Frame frame = frames.get(sn);
        if (frame == null) {
            return failure(NOT_FOUND, "no such frame");
        }
        Long bytes = spaceCodes.remove(code);
        if (bytes == null) {
            return failure(NOT_FOUND, "unknown or used code");
        }
        frame.totalSpace += bytes;
        return success(null);
    }

    public synchronized Frame frame(String sn) {
        return frames.get(sn);
    }

    // ---- files sent to frames ----

    /**
     * Stores a batch sent by one user to a bound frame, if the frame has room for all main files;
     * types lists the Type values the endpoint takes.
     */
    public synchronized Reply upload(String host, String sn, String userId, List<Upload> uploads, String... types) {
        User user = users.get(userId);
        Frame frame = frames.get(sn);
        if (user == null || frame == null) {
            return failure(NOT_FOUND, "no such user or frame");
        }
        if (!user.devices.contains(frame)) {
            return failure(FORBIDDEN, "this frame is not bound to this user");
        }
        long size = 0;
        for (Upload upload : uploads) {
            if (!Arrays.asList(types).contains(upload.type)) {
                return failure(BAD_REQUEST, "wrong Type " + upload.type);
            }
            size += upload.main.length;
        }
        if (frame.usedSpace + size > frame.totalSpace) {
            return failure(HttpCode.NOT_SPACE, "not enough space on the frame");
        }
        Date now = new Date();
        List<CloudFile> stored = new ArrayList<>();
        for (Upload upload : uploads) {
            CloudFile file = new CloudFile();
            file.id = nextId();
            file.sn = sn;
            file.userId = userId;
            file.type = Integer.parseInt(upload.type);
            file.fileName = name(upload.fileName);
            file.comment = upload.comment;
            file.createTime = now;
            file.size = upload.main.length;
            file.space = upload.main.length;
            file.resourceAddress = store(host, "/files/" + file.id + "/" + file.fileName, upload.main);
            String previewUrl = upload.preview == null ? "" : store(host, "/files/" + file.id + "/preview/" + name(upload.previewName), upload.preview);
            file.storageId = file.resourceAddress + "##" + previewUrl;
            file.previewPic = upload.previewText != null ? upload.previewText : previewUrl;
            files.put(file.id, file);
            stored.add(file);
        }
        frame.usedSpace += size;
        return success(stored);
    }

    /** A frame's files from one user, grouped by type: 1 picture, 2 music, 3 video. */
    public synchronized Reply listFiles(String userId, String sn) {
        if (!users.containsKey(userId) || !frames.containsKey(sn)) {
            return failure(NOT_FOUND, "no such user or frame");
        }
        Map<String, List<CloudFile>> lists = new LinkedHashMap<>();
        lists.put("picture", new ArrayList<CloudFile>());
        lists.put("music", new ArrayList<CloudFile>());
        lists.put("video", new ArrayList<CloudFile>());
        for (CloudFile file : files.values()) {
            if (file.sn.equals(sn) && file.userId.equals(userId)) {
                lists.get(file.type == 1 ? "picture" : file.type == 2 ? "music" : "video").add(file);
            }
        }
        return success(lists);
    }

    /** ids and types are parallel lists; all the files must exist, then all go. */
    public synchronized Reply removeFiles(List<String> ids, List<String> types) {
        if (ids.size() != types.size()) {
            return failure(BAD_REQUEST, "as many ids as types are needed");
        }
        for (int i = 0; i < ids.size(); i++) {
            CloudFile file = files.get(ids.get(i));
            if (file == null || !String.valueOf(file.type).equals(types.get(i))) {
                return failure(NOT_FOUND, "no file " + ids.get(i) + " of type " + types.get(i));
            }
        }
        for (String id : ids) {
            CloudFile file = files.remove(id);
            frames.get(file.sn).usedSpace -= file.space;
            blobs.remove(URI.create(file.resourceAddress).getPath());
            String preview = file.storageId.substring(file.storageId.indexOf("##") + 2);
            if (!preview.isEmpty()) {
                blobs.remove(URI.create(preview).getPath());
            }
        }
        return success(null);
    }

    /** The bytes served at this path (avatars, files and previews), or null. */
    public synchronized byte[] blob(String path) {
        return blobs.get(path);
    }

    // ---- helpers ----

    private String store(String host, String path, byte[] data) {
        blobs.put(path, data);
        try {
            return new URI("https", host, path, null, null).toASCIIString();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(path, e);
        }
    }

    /** A file name for a URL: the one sent, or a made-up one when none was sent. */
    private String name(String fileName) {
        return isEmpty(fileName) ? "file" + nextId() : fileName.replace('/', '_');
    }

    private String nextId() {
        return String.valueOf(++lastId);
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }

    private static Reply success(Object obj) {
        return new Reply(Result.SUCCESS, "success", obj);
    }

    private static Reply failure(String code, String msg) {
        return new Reply(code, msg, null);
    }

    /** The JSON of the app's Result: code, msg, obj. */
    public static final class Reply {
        public final String code;
        public final String msg;
        public final Object obj;

        Reply(String code, String msg, Object obj) {
            this.code = code;
            this.msg = msg;
            this.obj = obj;
        }
    }

    /** An account as replies show it (the app's UserInfo); strings the app sends back are never null. */
    public static final class User {
        public String id;
        public String nickName = "";
        public String icon = "";
        public String email;
        public String cellNumber;
        public transient String password;
        public String region = "";
        public String cellModel = "";
        public String jpushId = "";
        public final List<Frame> devices = new ArrayList<>();
    }

    /** A frame as replies show it (the app's DeviceInfo); space in bytes. */
    public static final class Frame {
        public String sn;
        public transient String randomCode;
        public String name;
        public String region = "";
        public long totalSpace;
        public long usedSpace;
    }

    /** A file sent to a frame as replies show it (the app's CloudFileItemInfo). */
    public static final class CloudFile {
        public String id;
        public transient String sn;
        public transient String userId;
        public String resourceAddress;
        public long size;
        public long space;
        public String storageId;
        public Date createTime;
        public int state;
        public int type;
        public String previewPic;
        public String fileName;
        public String comment;
    }

    /** One file of an upload, from its parts: mainFile, previewFile (a file or a text), comment, Type. */
    static final class Upload {
        String fileName;
        byte[] main;
        String previewName;
        byte[] preview;
        String previewText;
        String comment;
        String type;
    }

    public static final class Mail {
        public final String address;
        public final String code;

        Mail(String address, String code) {
            this.address = address;
            this.code = code;
        }
    }

    private static final class Captcha {
        final String code;
        final long expires;

        Captcha(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    private static final class Seed {
        List<Frame> frames;
        Map<String, Long> spaceCodes;
    }
}
