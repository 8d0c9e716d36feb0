package com.bradator.yanick_music.Utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.Toast;

import com.bradator.yanick_music.Interface.MyInterface;
import com.bradator.yanick_music.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Static helpers shared by the screens: connectivity, toasts, images, files under the external
 * storage directory, downloads, the keyboard and one shared progress dialog.
 */
public class MySimpleLibrary {

    /**
     * The one dialog that showNonCancelableProgressDialogWithMsg shows and
     * dismisNonCanacelableProgressDialog dismisses.
     */
    private static ProgressDialog progressDialog;

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Called where isConnected was false: tells the user.
     */
    public static void checkConnectivity(Context context) {
        toastThis("No internet connection, please check your connection", context);
    }

    /**
     * Runs the action when connected, otherwise tells the user.
     */
    public static void checkConnectivity(Context context, MyInterface myInterface) {
        if (isConnected(context)) {
            myInterface.doSomething();
        } else {
            checkConnectivity(context);
        }
    }

    public static void toastThis(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void picassoDownloadImage(String url, Context context, ImageView imageView) {
        Picasso.get()
                .load(url)
                .placeholder(R.drawable.loading_non_gif)
                .into(imageView);
    }

    /**
     * folder is relative to the external storage directory and starts and ends with "/".
     */
    public static boolean fileExists(String folder, String name) {
        return new File(Environment.getExternalStorageDirectory() + folder + name).exists();
    }

    /**
     * Shows the file with whatever app views its type, which comes from its extension.
     */
    public static void openFile(String folder, String name, Context context) {
        File file = new File(Environment.getExternalStorageDirectory() + folder + name);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type);
        context.startActivity(intent);
    }

    /**
     * Queues a system download into YanickMinistries/fileType/, named title plus the URL's
     * extension, the place fileExists is asked about afterwards.
     */
    public static void downloadMedia(String url, String title, Context context, String fileType) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)));
        request.setTitle(title);
        request.setDescription("Downloading file, hang on");
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setDestinationInExternalPublicDir("/YanickMinistries/" + fileType + "/", title + getExtensionFromUrl(url));
        downloadManager.enqueue(request);
        Toast.makeText(context, "Downloading file, check downloads when done", Toast.LENGTH_LONG).show();
    }

    /**
     * The extension with its dot, ".pdf" for ".../book.pdf?x=1"; "" when the URL has none.
     */
    public static String getExtensionFromUrl(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        return extension.isEmpty() ? "" : "." + extension;
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showNonCancelableProgressDialogWithMsg(Context context, String msg) {
        dismisNonCanacelableProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Harmless when no dialog shows.
     */
    public static void dismisNonCanacelableProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public static class GoogleTimeStampLib {
        private static final long MINUTE = 60 * 1000;
        private static final long HOUR = 60 * MINUTE;
        private static final long DAY = 24 * HOUR;

        /**
         * How long ago the time in epoch milliseconds was, in words; a time ahead of this clock
         * is "just now".
         */
        public static String getTimeAgo(long millis) {
            long diff = System.currentTimeMillis() - millis;
            if (diff < MINUTE) {
                return "just now";
            } else if (diff < 2 * MINUTE) {
                return "a minute ago";
            } else if (diff < HOUR) {
                return diff / MINUTE + " minutes ago";
            } else if (diff < 2 * HOUR) {
                return "an hour ago";
            } else if (diff < DAY) {
                return diff / HOUR + " hours ago";
            } else if (diff < 2 * DAY) {
                return "yesterday";
            }
            return diff / DAY + " days ago";
        }
    }

    /**
     * Songs are kept AES-encrypted in JordanMedia/type/fileName under the external storage
     * directory; the key travels as Base64 text.
     */
    public static class EncryptFile {
        private static final String ALGORITHM = "AES";

        public static SecretKey generateKey() throws NoSuchAlgorithmException {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(ALGORITHM);
            keyGenerator.init(256);
            return keyGenerator.generateKey();
        }

        public static String getStringFromSecretKey(SecretKey secretKey) {
            return Base64.encodeToString(secretKey.getEncoded(), Base64.NO_WRAP);
        }

        /**
         * Throws IllegalArgumentException for an empty or badly encoded text.
         */
        public static SecretKey getSecretKeyFromString(String keyText) {
            byte[] encoded = Base64.decode(keyText, Base64.NO_WRAP);
            return new SecretKeySpec(encoded, ALGORITHM);
        }

        private static File getFile(String fileName, String type) {
            return new File(Environment.getExternalStorageDirectory() + "/JordanMedia/" + type, fileName);
        }

        public static void saveFile(byte[] data, SecretKey secretKey, String fileName, String type)
                throws IOException, GeneralSecurityException {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] encrypted = cipher.doFinal(data);
            File file = getFile(fileName, type);
            file.getParentFile().mkdirs();
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                outputStream.write(encrypted);
            } finally {
                outputStream.close();
            }
        }

        /**
         * The decrypted file, or null when it is missing or the key does not open it.
         */
        public static byte[] getDecodeFile(SecretKey secretKey, String fileName, Context context, String type) {
            try {
                RandomAccessFile file = new RandomAccessFile(getFile(fileName, type), "r");
                byte[] encrypted;
                try {
                    encrypted = new byte[(int) file.length()];
                    file.readFully(encrypted);
                } finally {
                    file.close();
                }
                Cipher cipher = Cipher.getInstance(ALGORITHM);
                cipher.init(Cipher.DECRYPT_MODE, secretKey);
                return cipher.doFinal(encrypted);
            } catch (IOException | GeneralSecurityException e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
