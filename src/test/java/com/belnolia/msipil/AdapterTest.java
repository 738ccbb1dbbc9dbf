/*
 * Checks how the three lecturer adapters fill a row. Each entry is bound into one reused holder
 * and four text views are read back. Joined nims and names split into a first and a second person,
 * and asistensi "total#answered" splits into two counts; a missing asistensi shows "?" for both.
 */
package com.belnolia.msipil;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.belnolia.msipil.adapter.KerjaPraktekDosenAdapter;
import com.belnolia.msipil.adapter.TugasAkhirDosenAdapter;
import com.belnolia.msipil.adapter.TugasBesarDosenAdapter;
import com.belnolia.msipil.obj.KerjaPraktek;
import com.belnolia.msipil.obj.TugasAkhir;
import com.belnolia.msipil.obj.TugasBesar;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AdapterTest extends UjiAplikasi {

    /** Rule: lecturer rows split "#"-joined nims and names into two lines and "total#answered" into counts. */
    @Test
    public void adapterDosenMemisahNamaDanHitungan() {
        // The one-student entry is bound first and the two-student entry second, so the second
        // name must appear in a holder that had none.
        TugasBesar tb1 = new TugasBesar(), tb2 = new TugasBesar();
        tb1.setNim("1501001");
        tb1.setNama_mahasiswa("Andi");
        tb1.setAsistensi("0#0");
        tb2.setNim("1501001#1501002");
        tb2.setNama_mahasiswa("Andi#Budi");
        tb2.setAsistensi("5#3");
        assertEquals("1501001 Andi | 0 | 0\n1501001 Andi | 1501002 Budi | 5 | 3",
                ikat(new TugasBesarDosenAdapter(Arrays.asList(tb1, tb2))));

        KerjaPraktek kp1 = new KerjaPraktek(), kp2 = new KerjaPraktek();
        kp1.setNim("1501001");
        kp1.setNama_mahasiswa("Andi");
        kp1.setAsistensi("2#1");
        kp2.setNim("1501001#1501002");
        kp2.setNama_mahasiswa("Andi#Budi");
        kp2.setAsistensi("5#3");
        assertEquals("1501001 Andi | 2 | 1\n1501001 Andi | 1501002 Budi | 5 | 3",
                ikat(new KerjaPraktekDosenAdapter(Arrays.asList(kp1, kp2))));

        TugasAkhir ta1 = new TugasAkhir(), ta2 = new TugasAkhir();
        ta1.setNim("2201001");
        ta1.setNama_mahasiswa("Dewi");
        ta1.setAsistensi("5#3");
        ta2.setNim("2201001");
        ta2.setNama_mahasiswa("Dewi");
        // ta2 has no asistensi and is bound after ta1 in the same holder, so "?" shows the earlier
        // counts are overwritten rather than left behind.
        assertEquals("2201001 Dewi | 5 | 3\n2201001 Dewi | ? | ?",
                ikat(new TugasAkhirDosenAdapter(Arrays.asList(ta1, ta2))));
    }

    /** Binds the rows in order into one holder, as a recycled row is, and gives the names and counts shown. */
    private static <VH extends RecyclerView.ViewHolder> String ikat(RecyclerView.Adapter<VH> adapter) {
        // One holder for every position mimics recycling, so any view a bind fails to reset would
        // still show the previous row's text.
        VH holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        StringBuilder hasil = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.bindViewHolder(holder, i);
            // The texts are read through TugasBesarFragmentTest.teks, so all three adapters must
            // use these same four view ids.
            hasil.append(i > 0 ? "\n" : "").append(TugasBesarFragmentTest.teks(holder.itemView, R.id.tvTugasNama1,
                    R.id.tvTugasNama2, R.id.tvTugasKonsultasiTotal, R.id.tvTugasSaranUdah));
        }
        return hasil.toString();
    }
}
