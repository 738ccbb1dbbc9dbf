/*
 * Follows a student from sign-in to the tugas besar consultation list, taps the third row to open
 * its detail, then taps the photo. It checks that GambarActivity opens with the full-screen flag
 * and no action bar. Both images load asynchronously, so each is awaited with tunggu until its
 * drawable is set.
 */
package com.belnolia.msipil;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.PhotoView;

import org.junit.Test;

public class GambarActivityTest extends UjiAplikasi {

    /** Tapping the detail's photo opens it full screen, loaded from the server. */
    @Test
    public void ketukFotoMembukaLayarPenuh() {
        TugasBesarKonsultasiActivity daftar =
                bukaKonsultasi(buka("1501001", "andi123", false, R.id.nav_tugas_besar), 1).get();
        ketuk((RecyclerView) daftar.findViewById(R.id.rv_tugasBesarKonsultasi), 2);
        KonsultasiProfilActivity detail = ikuti(daftar, KonsultasiProfilActivity.class);
        ImageView foto = detail.findViewById(R.id.imgGambar);
        tunggu(() -> foto.getDrawable() != null);

        foto.performClick();
        GambarActivity gambar = ikuti(detail, GambarActivity.class);
        assertTrue((gambar.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNull(gambar.getSupportActionBar());
        PhotoView photo = gambar.findViewById(R.id.photo_view);
        tunggu(() -> photo.getDrawable() != null);
    }
}
