package pt.jalverel.vetapp.utils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import pt.jalverel.vetapp.R;

/**
 * Lets the user pick a picture from the gallery or take one with the camera, keeps it in a file of
 * the app's cache and shows it in the callback's ImageView. The activity forwards its activity and
 * permission results here. The camera writes through the app's FileProvider
 * (authority: package name + ".fileprovider", serving the cache folder "photos").
 */
public class PhotoPickOrCapture {

    private static final int REQUEST_PICK = 701;
    private static final int REQUEST_CAPTURE = 702;
    private static final int REQUEST_CAMERA_PERMISSION = 703;

    public interface PhotoCallback {
        ImageView getImageView();
    }

    private Activity act;
    private PhotoCallback callback;

    /**
     * The picture chosen last; null until one is picked or taken.
     */
    private File file;

    /**
     * Where the camera was asked to write; it becomes file only when the camera reports success.
     */
    private File captureFile;

    public PhotoPickOrCapture(Activity act, PhotoCallback callback) {
        this.act = act;
        this.callback = callback;
    }

    public void show() {
        CharSequence[] options = {act.getString(R.string.PHOTO_BTN_GALLERY), act.getString(R.string.PHOTO_BTN_CAMERA)};
        new AlertDialog.Builder(new ContextThemeWrapper(act, R.style.AppThemeVariant))
                .setTitle(R.string.PHOTO_DIALOG_TITLE)
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) pick(); else capture();
                    }
                })
                .show();
    }

    public File getFile() {
        return file;
    }

    private void pick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        act.startActivityForResult(intent, REQUEST_PICK);
    }

    /**
     * The camera permission is asked for first; the capture starts once it is granted.
     */
    private void capture() {
        if (ContextCompat.checkSelfPermission(act, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        captureFile = newFile();
        Uri uri = FileProvider.getUriForFile(act, act.getPackageName() + ".fileprovider", captureFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        act.startActivityForResult(intent, REQUEST_CAPTURE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            capture();
        }
    }

    /**
     * Other request codes and cancelled results are left alone.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) return;

        if (requestCode == REQUEST_PICK && data != null && data.getData() != null) {
            File picked = newFile();
            try (InputStream in = act.getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(picked)) {
                if (in == null) throw new FileNotFoundException(data.getData().toString());
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            setFile(picked);
        } else if (requestCode == REQUEST_CAPTURE && captureFile != null) {
            setFile(captureFile);
        }
    }

    private void setFile(File f) {
        file = f;
        Picasso.with(act).load(f).transform(new CropCircleTransformation()).fit().centerCrop()
                .into(callback.getImageView());
    }

    /**
     * A new file name each time, so Picasso's memory cache never serves an older picture.
     */
    private File newFile() {
        File dir = new File(act.getCacheDir(), "photos");
        dir.mkdirs();
        return new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
    }
}
