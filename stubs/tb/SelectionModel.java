// Stand-in for the picture selector's selection settings (what tb.i_2.c(type) returns), with the
// setters WebChromeClientImpl chains: c(engine), g(max file size in bytes), b(show camera entry),
// d(selection mode: 1 single, 2 multiple), f(max count), h(style), a(listener) starts. The
// engine, camera entry and style are for the selector's own screens, which the system picker has
// not, so they go unused.
// It hands on to Android's ACTION_GET_CONTENT picker through a headless fragment that receives the
// result; each picked item is copied into the app's cache so it has a real file path.
package tb;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import ac.l_2;
import yb.a_2;

public class SelectionModel {
    private static final String FRAGMENT_TAG = "tb.SelectionModel.picker";
    private static final int REQUEST_PICK = 0x5e1;

    private final Activity activity;
    private final int mediaType;
    private long maxFileSize;
    private int selectionMode = 2;
    private int maxSelectNum = 1;

    SelectionModel(Activity activity, int mediaType) {
        this.activity = activity;
        this.mediaType = mediaType;
    }

    public SelectionModel c(ImageEngine engine) {
        return this;
    }

    public SelectionModel g(long maxFileSizeBytes) {
        this.maxFileSize = maxFileSizeBytes;
        return this;
    }

    public SelectionModel b(boolean displayCamera) {
        return this;
    }

    public SelectionModel d(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public SelectionModel f(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public SelectionModel h(ic.c_2 style) {
        return this;
    }

    /** Opens the picker; the listener gets the picked items or onCancel. */
    public void a(l_2<a_2> listener) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mediaType == ub.d_2.TYPE_IMAGE ? "image/*" : "*/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == 2 && maxSelectNum > 1);

        FragmentManager fm = activity.getFragmentManager();
        Fragment old = fm.findFragmentByTag(FRAGMENT_TAG);
        if (old != null) {
            fm.beginTransaction().remove(old).commitNow();
        }
        PickerFragment fragment = new PickerFragment();
        fragment.model = this;
        fragment.listener = listener;
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        fragment.startActivityForResult(intent, REQUEST_PICK);
    }

    void onPicked(int resultCode, Intent data, l_2<a_2> listener) {
        List<Uri> uris = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        ArrayList<a_2> picked = new ArrayList<>();
        for (Uri uri : uris) {
            if (picked.size() >= Math.max(1, maxSelectNum)) {
                break;
            }
            File copy = copyToCache(uri);
            if (copy != null) {
                picked.add(new a_2(uri.toString(), copy.getAbsolutePath()));
            }
        }
        if (picked.isEmpty()) {
            listener.onCancel();
        } else {
            listener.a(picked);
        }
    }

    /** Copies the picked item into the cache; null when it cannot be read or is over the size limit. */
    private File copyToCache(Uri uri) {
        ContentResolver resolver = activity.getContentResolver();
        String name = null;
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // no name from this provider
        }
        if (name == null || name.isEmpty()) {
            name = uri.getLastPathSegment() != null ? new File(uri.getLastPathSegment()).getName() : "picked";
        }
        File dir = new File(activity.getCacheDir(), "picker");
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + name);
        long total = 0;
        try (InputStream in = resolver.openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                out.delete();
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                total += n;
                if (maxFileSize > 0 && total > maxFileSize) {
                    os.close();
                    out.delete();
                    return null;
                }
                os.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            out.delete();
            return null;
        }
        return out;
    }

    /** Headless fragment that receives the picker's result. */
    public static class PickerFragment extends Fragment {
        SelectionModel model;
        l_2<a_2> listener;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_PICK || model == null) {
                return;
            }
            SelectionModel m = model;
            l_2<a_2> l = listener;
            model = null;
            listener = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            m.onPicked(resultCode, data, l);
        }
    }
}
