/*
 * Handles a WebView's file-input request by opening a system chooser for picking an image, with a
 * take-photo option when a camera intent can be prepared. The page's callback and the planned
 * photo path are stored on the owning fragment. The fragment answers that callback later from its
 * activity result, using the request code passed here. An earlier pending callback is answered
 * with null before the new one is stored, so an older request is closed before a new one takes its
 * place.
 */
package app.dalsator.search;

import android.Manifest.permission;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class FileChooserClient extends WebChromeClient {
    public final PastResultsFragment fragment;

    /**
     * Creates an empty, uniquely named file in the app's external Pictures directory. The name is
     * the fragment's prefix, the locale's default date text and an underscore. createTempFile then
     * adds random characters and the fragment's suffix, so two calls on the same day still give
     * different files.
     */
    public final File createImageFile() throws IOException {
        String timeStamp = SimpleDateFormat.getDateInstance().format(new Date());
        String imageFileName = this.fragment.imageFilePrefix + timeStamp + '_';
        File storageDir = this.fragment.requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, this.fragment.imageFileSuffix, storageDir);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // The permission request is asynchronous and does not pause this method, so the chooser is
        // opened whether or not the permission is granted.
        boolean needCameraPermission = this.fragment.requireActivity().checkSelfPermission(permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
        if (needCameraPermission) {
            this.fragment.requestPermissions(new String[]{permission.CAMERA}, this.fragment.permissionRequestCode);
        }

        if (this.fragment.filePathCallback != null) {
            ValueCallback<Uri[]> previousCallback = this.fragment.filePathCallback;
            if (previousCallback != null) {
                previousCallback.onReceiveValue(null);
            }
        }

        this.fragment.filePathCallback = null;
        this.fragment.filePathCallback = filePathCallback;
        Intent captureImageIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (captureImageIntent.resolveActivity(this.fragment.requireActivity().getPackageManager()) != null) {
            File imageFile = null;

            try {
                imageFile = this.createImageFile();
                captureImageIntent.putExtra("CameraImagePath", this.fragment.cameraImagePath);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (imageFile != null) {
                // The path is kept with the fragment's URI prefix so the result handler can report
                // the photo. The camera app writes the picture to the file named in the "output"
                // extra.
                this.fragment.cameraImagePath = this.fragment.fileUriPrefix + imageFile.getAbsolutePath();
                captureImageIntent.putExtra("output", Uri.fromFile(imageFile));
            } else {
                // If the file could not be created, the camera option is dropped and the chooser
                // offers only picking an existing image.
                captureImageIntent = null;
            }
        }

        Intent selectIntent = new Intent("android.intent.action.GET_CONTENT");
        selectIntent.addCategory("android.intent.category.OPENABLE");
        selectIntent.setType(this.fragment.imageMimeType);
        // When present, the camera intent appears as an extra initial option alongside the
        // GET_CONTENT picker in the system chooser.
        Intent[] intentArray = captureImageIntent != null ? new Intent[]{captureImageIntent} : new Intent[0];
        Intent chooserIntent = new Intent("android.intent.action.CHOOSER");
        chooserIntent.putExtra("android.intent.extra.INTENT", selectIntent);
        chooserIntent.putExtra("android.intent.extra.TITLE", "Image Chooser");
        chooserIntent.putExtra("android.intent.extra.INITIAL_INTENTS", intentArray);

        try {
            this.fragment.startActivityForResult(chooserIntent, this.fragment.fileChooserRequestCode);
            // Returning true tells the WebView that the callback will be answered later, from the
            // fragment's activity result.
            return true;
        } catch (ActivityNotFoundException e) {
            // Returning false tells the WebView that this client will not invoke the callback, so
            // it is dropped here together with the photo path.
            this.fragment.filePathCallback = null;
            this.fragment.cameraImagePath = null;
            Toast.makeText(this.fragment.requireActivity(), "can not open file chooser", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    public FileChooserClient(PastResultsFragment fragment) {
        this.fragment = fragment;
    }
}
