/*
 * Builds ACTION_SEND intents aimed at a package or component by share type, falls back to the
 * system chooser when nothing installed takes them, and starts them from the given activity. An
 * image path is decoded and inserted into the media store to get a content URI; without one the
 * share is text only. WeChat and QQ shares start for a result, and onActivityResult turns a WeChat
 * return into a broadcast.
 */
package share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * Shares text and an image through Android intents: to Weibo, WeChat (chat or moments) or QQ
 * when that app is installed, else through the system chooser; by SMS and by e-mail.
 */
public class ShareHelper {

    /** shareWithType's types. */
    public static final int TYPE_WEIBO = 0, TYPE_WEIXIN = 1, TYPE_WEIXIN_TIMELINE = 2, TYPE_QQ = 3;

    /** The request a QQ share returns with; the screens reward it. */
    public static final int REQUEST_QQ_SHARE = 10103;
    /** The request a WeChat share returns with; onActivityResult announces it. */
    public static final int REQUEST_WEIXIN_SHARE = 10104;

    static final String WEIBO_PACKAGE = "com.sina.weibo";
    static final String WEIXIN_PACKAGE = "com.tencent.mm";
    static final String WEIXIN_CHAT = "com.tencent.mm.ui.tools.ShareImgUI";
    static final String WEIXIN_TIMELINE = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
    static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    /** Shares to the app of the type (TYPE_WEIBO, TYPE_WEIXIN, TYPE_WEIXIN_TIMELINE, TYPE_QQ). */
    public void shareWithType(int type, String title, String text, String imagePath, String url) {
        // A type outside the four starts nothing, and the Weibo share gets no title.
        switch (type) {
            case TYPE_WEIBO:
                shareToWeibo(join(text, url), imagePath);
                break;
            case TYPE_WEIXIN:
                shareToWeixin(0, title, text, imagePath, url);
                break;
            case TYPE_WEIXIN_TIMELINE:
                shareToWeixin(1, title, text, imagePath, url);
                break;
            case TYPE_QQ:
                shareToQQ(title, text, imagePath, url);
                break;
        }
    }

    public void shareToWeibo(String text, String imagePath) {
        Intent intent = buildSend(null, text, imagePath);
        // Only the package is set, so the target app chooses its own screen for the share.
        intent.setPackage(WEIBO_PACKAGE);
        start(intent, 0);
    }

    /** scene 0 sends to a WeChat chat, 1 to the moments. */
    public void shareToWeixin(int scene, String title, String text, String imagePath, String url) {
        Intent intent = buildSend(title, join(text, url), imagePath);
        // Any scene other than 1 goes to the chat screen.
        intent.setComponent(new ComponentName(WEIXIN_PACKAGE, scene == 1 ? WEIXIN_TIMELINE : WEIXIN_CHAT));
        start(intent, REQUEST_WEIXIN_SHARE);
    }

    public void shareToQQ(String title, String text, String imagePath, String url) {
        shareWebPage(title, text, imagePath, url);
    }

    /** A page (title, text, image and its address) to QQ. */
    public void shareWebPage(String title, String text, String imagePath, String url) {
        Intent intent = buildSend(title, join(text, url), imagePath);
        intent.setPackage(QQ_PACKAGE);
        start(intent, REQUEST_QQ_SHARE);
    }

    /** Text and image to an app the user picks. */
    public void shareImage(String text, String imagePath) {
        // No target is set, so the chooser lists every app that takes the intent.
        activity.startActivity(Intent.createChooser(buildSend(null, text, imagePath), null));
    }

    /** An SMS with the text; with an image, a multimedia message. */
    public void shareBySms(Activity context, String text, String imagePath) {
        Intent intent;
        Uri image = imageUri(imagePath);
        // Without an image, ACTION_SENDTO with an empty smsto: address leaves the number to the
        // user; with one, ACTION_SEND carries the image as a stream.
        if (image == null) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        } else {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, image);
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        // sms_body carries the text in both cases, alongside EXTRA_TEXT when there is an image.
        intent.putExtra("sms_body", text);
        start(context, intent, 0);
    }

    public void shareByEmail(Activity context, String subject, String text) {
        // The empty mailto: address limits the targets to apps that handle mailto and leaves the
        // recipient to the user.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        start(context, intent, 0);
    }

    /** Hands on what a share returned: a WeChat share's return is announced as share_weixin_success. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code counts, a cancel included; other request codes are ignored here.
        if (requestCode == REQUEST_WEIXIN_SHARE) {
            activity.sendBroadcast(new Intent("share_weixin_success"));
        }
    }

    private Intent buildSend(String title, String text, String imagePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        Uri image = imageUri(imagePath);
        if (image == null) {
            intent.setType("text/plain");
        } else {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, image);
            // Lets the receiving app read the image URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (title != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    /** The image file as a content address other apps can read, or null. */
    private Uri imageUri(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        Bitmap image = BitmapFactory.decodeFile(imagePath);
        // Each call inserts a new copy of the image into the media store; null comes back when the
        // file does not decode or the insert fails.
        String uri = image == null ? null : MediaStore.Images.Media.insertImage(activity.getContentResolver(), image, null, null);
        return uri == null ? null : Uri.parse(uri);
    }

    private void start(Intent intent, int requestCode) {
        start(activity, intent, requestCode);
    }

    /** Starts the intent's app, or the chooser when it is not installed; for a result when requestCode is not 0. */
    private static void start(Activity context, Intent intent, int requestCode) {
        // When nothing installed takes the intent, its package and component are cleared so that
        // the chooser offers whatever else handles it.
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            intent.setPackage(null);
            intent.setComponent(null);
            intent = Intent.createChooser(intent, null);
        }
        // Request code 0 means no result is wanted; the Weibo, SMS and e-mail shares use it.
        if (requestCode != 0) {
            context.startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    private static String join(String text, String url) {
        // E.g. text "Look" and url "u" give "Look u", while a null url gives the text alone.
        return url == null ? text : text + " " + url;
    }
}
