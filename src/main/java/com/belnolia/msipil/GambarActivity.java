/*
 * Shows one image full screen in a zoomable PhotoView, loading it with Glide from the URL that
 * Fungsi.getDefaults returns for the key "url_load_gambar". The activity's enter transition is
 * postponed until Glide either delivers the image or fails, so the transition does not start
 * before there is something to show.
 */
package com.belnolia.msipil;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.belnolia.msipil.data.Fungsi;

public class GambarActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView; requesting it after
        // content has been added throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_gambar);

        final PhotoView photoView = findViewById(R.id.photo_view);

        // Holds the enter transition until one of the Glide listener callbacks below resumes it;
        // if neither ran, the screen would stay on the postponed transition.
        supportPostponeEnterTransition();

        final String url_load_gambar = Fungsi.getDefaults("url_load_gambar",getApplicationContext());

        Glide.with(this)
                .load(url_load_gambar)
                .centerCrop()
                .dontAnimate()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Resumes the transition on failure too, so a broken URL still lets the
                        // activity appear, just without an image.
                        supportStartPostponedEnterTransition();
                        // Returning false leaves the failure to Glide's normal handling instead of
                        // marking it as consumed.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        supportStartPostponedEnterTransition();
                        // Returning false lets Glide go on to deliver the drawable to the
                        // SimpleTarget below.
                        return false;
                    }
                })
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // A SimpleTarget is used instead of into(ImageView), so the drawable only
                        // reaches the PhotoView through this explicit call.
                        photoView.setImageDrawable(glideDrawable);
                    }
                });
    }

}
