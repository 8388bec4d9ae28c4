package unnamed;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/** Loads an image url into an ImageView; an empty url leaves the view as it is. */
public final class ImageBindingAdapter {
    private ImageBindingAdapter() {
    }

    /**
     * A null or empty url starts no load. Glide ties the load to the image view's context, and
     * placeholderRes shows while the image loads.
     */
    public static void setImageUri(ImageView imageView, String url, int placeholderRes) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(imageView.getContext()).load(url)
                    .apply(new RequestOptions().placeholder(placeholderRes))
                    .into(imageView);
        }
    }
}
