/*
 * Stores app settings as key/value pairs in a java.util.Properties file and also holds shared key
 * names and page addresses. The constructor picks a directory (external storage when it is
 * mounted, otherwise the app cache directory), creates that directory and an empty "config" file,
 * and points mConfigPath at the file. Every getter reloads the whole file through getProperties
 * and parses the string it finds. Every setter loads the file, changes it and rewrites it whole
 * through setProperties. Nothing is cached in memory, so each call sees the current file content.
 */
package com.fensazo.bookkeeping.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * APP配置存取类
 *
 */
public class AppConfig {
    /**
     * Created on the first getInstance call and reused afterwards; the Context of that first call
     * decides where the file lives.
     */
    private static AppConfig mInstance;
    private String mConfigPath;

    /**
     * USER_TOKEN and USER_IS_SIGN are used as SpUtils keys by ConstantsBean and GetData, not as
     * keys in this properties file.
     */
    public static final String USER_TOKEN                       = "user_token_by_login";
    public static final String USER_IS_SIGN                       = "user_id_is_sign";
    public static final String USER_ID                       = "user_id_by_login";
    public static final String VIP_DATE                       = "vip_date";
    public static final String VIP_IS_OUT                       = "vip_is_out";
    public static final String USER_IS_LOGIN                       = "user_is_login";
    public static final String USER_PHONE                       = "user_phone_by_login";
    public static final String USER_NICK_NAME                   = "user_nick_name";
    public static final String FIRST_INSTALL_TIME = "first_install_time";
    public static final String NEED_SHOW_HOME_RED_PACKAGE = "need_show_red_login";


    public static final String IS_CONFIRM_USER_AGREEMENT        = "is_confirm_user_agreement";

    public static String USER_AGREEMENT = "https://static.example/shm/kkjz/user_agreemen.html";
    public static String PRIVACY_POLICY = "https://static.example/shm/kkjz/privacy_policy.html";
    public static String USER_SIGN_AGREEMENT = "https://static.example/xxzftz/ftldb/user_agreemen.html";


    public static int USER_AD_TYPE = 0;


    private AppConfig(Context context) {
        // Holds the directory path at first; it is reassigned to the file path below.
        mConfigPath = getAppConfigFilePath(context, "App_Config");
        //存放配置目录
        File mCacheDir = new File(mConfigPath);
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
        //存放配置文件，这只是个空文件，是为了取到那个路径
        File cachFile = new File(mConfigPath + File.separator + "config");
        if (!cachFile.exists()) {
            try {
                cachFile.createNewFile();
                mConfigPath = cachFile.getPath();
                initProperties();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Runs whether or not the file was just created, so mConfigPath always ends up as the file
        // path, even when createNewFile threw.
        mConfigPath = cachFile.getPath();
    }



        public static AppConfig getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AppConfig(context);
        }
        return mInstance;
    }

    private void initProperties() {
    }

    /**
     * Picks one of three locations: "/mnt/sdcard" plus the app's Android/data path when the
     * external storage path reads as empty; the internal files directory plus key when
     * hasExternalSecondaryStorage matches; otherwise the external storage root plus
     * "/Android/data/<package>/<key>/". For example, when the root is /storage/emulated/0 the
     * result is filesDir/App_Config.
     */
    public static File getExternalCacheDir(final Context context,String key) {
        String mExternalCacheDir = "/Android/data/" + context.getPackageName() + "/" + key + "/";
        if (AppConfig.isEmpty(Environment.getExternalStorageDirectory().getPath()) ) {
            return new File("/mnt/sdcard" + mExternalCacheDir);
        }else{
            LogUtils.i( "context.getFilesDir(): "+context.getFilesDir().getAbsolutePath()  );
            if (hasExternalSecondaryStorage()) {
                //存在 sdcard0/sdcard1 等存储路径时使用应用私有目录
                return new File(context.getFilesDir().getPath() + "/" + key);
            }
            return new File(Environment.getExternalStorageDirectory().getPath() + mExternalCacheDir);
        }
    }
    /**
     * Check if there are two internal storage devices
     *
     */
    private static boolean hasExternalSecondaryStorage() {

        // Matches by substring only: a root containing "/storage/emulated/0", "sdcard0" or
        // "sdcard1" returns true, and below KITKAT the method always returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            File externalFilesDirs = Environment.getExternalStorageDirectory();//获取内部存储device path
            LogUtils.i("hasExternalSecondaryStorage: "+externalFilesDirs.getAbsolutePath() );
            if (externalFilesDirs != null ) {
                if(externalFilesDirs.getPath().contains("sdcard1")||externalFilesDirs.getPath().contains("sdcard0")||externalFilesDirs.getAbsolutePath().contains("/storage/emulated/0")){
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * When external storage is not mounted, the path is the internal cache directory plus "/" and
     * the cache name.
     */
    public static String getAppConfigFilePath(Context context,String cache) {
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
            return getExternalCacheDir(context,cache).getPath();
        else
            return context.getCacheDir().getPath() + "/" + cache;
    }

    /**
     * 获取Properties
     *
     * @return Properties
     */
    public Properties getProperties() {
        // A missing or unreadable file is printed and yields an empty Properties, so callers never
        // receive null.
        Properties props = new Properties();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(new File(mConfigPath));
            //加载输入流
            props.load(fis);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return props;
    }

    /**
     * 获取String类型的数据
     *
     * @param key
     * @return 没有为null
     */
    public String getConfig(String key) {
        //取得键值名称
        Properties props = getProperties();
        String value = null;
        if (props == null) {
            return value;
        }
        // A missing key yields null, which the typed getters treat as empty.
        value = props.getProperty(key);
        return value;
    }

    /**
     * 取得Integer类型的值
     *
     * @param key
     * @return 没有为0
     */
    public int getConfigInt(String key) {
        String s = getConfig(key);
        // An empty or whitespace-only value, or the literal "null", gives 0; other non-numeric
        // text throws NumberFormatException, e.g. "1.5" here.
        return isEmpty(s) ? 0 : Integer.valueOf(s);
    }

    /**
     * 取得float类型的值
     *
     * @param key
     * @return 没有为0
     */
    public float getConfigFloat(String key) {
        String s = getConfig(key);
        return isEmpty(s) ? 0f : Float.valueOf(s);
    }

    /**
     * 获得long类型的值
     */
    public long getConfigLong(String key) {
        String s = getConfig(key);
        return isEmpty(s) ? 0 : Long.valueOf(s);
    }

    /**
     * 获取boolean类型的值
     */
    public boolean getConfigBoolean(String key) {
        String s = getConfig(key);
        // Boolean.valueOf is true only for "true" in any letter case, so "1" or "yes" read as
        // false.
        return isEmpty(s) ? false : Boolean.valueOf(s);
    }

    /**
     * 设置properties值
     *
     * @param p
     */
    public void setConfig(Properties p) {
        // Merges p over the stored values and rewrites the file; keys that are absent from p are
        // kept.
        Properties props = getProperties();
        props.putAll(p);
        this.setProperties(props);
    }

    /**
     * 设置Boolean类型的值
     *
     * @param key,value
     */
    public void setConfigBoolean(String key, boolean b) {
        setConfig(key, String.valueOf(b));
    }

    /**
     * 设置Integer类型的值
     *
     * @param key
     * @param value
     */
    public void setConfigInt(String key, int value) {
        setConfig(key, String.valueOf(value));
    }

    /**
     * 设置long类型的值
     *
     * @param key
     * @param value
     */
    public void setConfigLong(String key, Long value) {
        // A null Long becomes the text "null", which getConfigLong reads back as 0 because isEmpty
        // treats "null" as empty.
        setConfig(key, String.valueOf(value));
    }

    /**
     * 设置用String类型设置的值value的值
     *
     * @param key,value
     */
    public void setConfig(String key, String value) {
        // A null value is ignored and any old value stays; removeConfig is the way to delete a
        // key.
        if (value == null) {
            return;
        }
        Properties props = getProperties();
        //调用setProperty写入properties文件
        props.put(key, value);
        this.setProperties(props);
    }

    /**
     * 删除config属性
     *
     * @param key
     */
    public void removeConfig(String... key) {
        // Removes all the given keys in one load-and-store cycle; keys that are not present are
        // skipped without error.
        Properties props = getProperties();
        for (String k : key) {
            props.remove(k);
        }
        this.setProperties(props);
    }

    private void setProperties(Properties p) {
        FileOutputStream fos = null;
        try {
            // Truncates and rewrites the whole file; store writes the "utf-8" argument as a header
            // comment line and encodes the stream as ISO 8859-1, escaping other characters.
            fos = new FileOutputStream(new File(mConfigPath));
            p.store(fos, "utf-8");
        } catch (FileNotFoundException e) {
            //无所动
            e.printStackTrace();
        } catch (IOException e) {
            //无所动
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                //无所动
            }
        }
    }

    /**
     * Treats null, "", the literal "null" and strings made only of spaces, tabs, CR or LF as
     * empty; e.g. " \t" is empty but " a" is not.
     */
    public static boolean isEmpty(String content) {
        if (content == null || "".equals(content) || "null".equals(content)) {
            return true;
        }
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

}
