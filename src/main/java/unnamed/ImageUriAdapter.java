package unnamed;

import android.widget.ImageView;

/** ImageBindingAdapter under another name. */
public final class ImageUriAdapter {
    private ImageUriAdapter() {
    }

    public static void setImageUri(ImageView imageView, String url, int placeholderRes) {
        ImageBindingAdapter.setImageUri(imageView, url, placeholderRes);
    }
}
