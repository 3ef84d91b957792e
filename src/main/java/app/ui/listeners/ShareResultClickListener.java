/*
 * Builds one ACTION_SEND image intent for the result file of SaveImageActivity. By the clicked
 * view id, it either opens a chooser or sends the intent straight to one app package. The file URI
 * is granted through SaveImageActivity.grantShareUri, while the stream extra carries the list from
 * SaveImageActivity.getShareUris. A missing target app is reported with a long toast.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import best.app.screenshotcapture.R;
import best.app.screenshotcapture.activities.SaveImageActivity;

public class ShareResultClickListener implements View.OnClickListener {
    public final SaveImageActivity activity;

    public ShareResultClickListener(SaveImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        // The text extra holds the app name followed by its store page address, built from the
        // package name.
        share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + " Created By : https://play.google.com/store/apps/details?id=" +
                activity.getPackageName());
        Uri uri;
        // Below API 23 a plain file URI is used; from 23 on, a content URI comes from the
        // FileProvider whose authority is the package name plus ".provider".
        if (Build.VERSION.SDK_INT < 23) {
            uri = Uri.fromFile(SaveImageActivity.getResultFile(activity));
        } else {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", SaveImageActivity.getResultFile(activity));
        }

        SaveImageActivity.grantShareUri(activity, uri);
        share.putExtra(Intent.EXTRA_STREAM, SaveImageActivity.getShareUris(activity));
        String packageName;
        switch (v.getId()) {
            case R.id.iv_share:
                // Only this id shows a chooser; an id matching no case starts nothing.
                activity.startActivity(Intent.createChooser(share, "Share Image using"));
                break;

            case R.id.iv_share_facebook:
                packageName = "com.facebook.katana";
                try {
                    // If no installed app has that package, startActivity throws
                    // ActivityNotFoundException, which the catch turns into a long toast; the same
                    // holds for the cases below.
                    share.setPackage(packageName);

                    activity.startActivity(share);

                } catch (Exception e) {
                    Toast.makeText(activity, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_share_messanger:
                packageName = "com.facebook.orca";

                try {
                    share.setPackage(packageName);

                    activity.startActivity(share);

                } catch (Exception e) {
                    Toast.makeText(activity, "Messenger doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_share_instagram:

                packageName = "com.instagram.android";

                try {
                    share.setPackage(packageName); //dont show the other app is available popup
                    activity.startActivity(share);

                } catch (Exception e) {
                    Toast.makeText(activity, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_share_whatsapp:
                try {
                    share.setPackage("com.whatsapp");
                    activity.startActivity(share);

                } catch (Exception e) {
                    Toast.makeText(activity, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
        }

    }
}
