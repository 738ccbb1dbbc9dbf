/*
 * Shows a student's group-assignment consultations as rows built from view_rv_konsultasi. Each row
 * has the consultation text, a date-time line, and a reply icon. onCreateViewHolder inflates a row
 * and the holder finds its views once. onBindViewHolder fills them from the record at the given
 * position.
 */
package com.belnolia.msipil.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolia.msipil.R;
import com.belnolia.msipil.obj.TugasBesarKonsultasi;

import java.util.List;

public class TugasBesarKonsultasiAdapter extends RecyclerView.Adapter<TugasBesarKonsultasiAdapter.MyViewHolder> {

    private List<TugasBesarKonsultasi> konsultasiList;

    /**
     * Caches the row's text views and icon so that rebinding a reused row needs no further
     * lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView detail, datetime, saran;
        public ImageView imageView1;

        public MyViewHolder(View view) {
            super(view);
            detail = view.findViewById(R.id.tvTitleKonsultasi);
            datetime = view.findViewById(R.id.tvSubtitleKonsultasi);
            saran = view.findViewById(R.id.tvKananKonsultasi);
            imageView1 = view.findViewById(R.id.imgSaranKonsultasi);
        }
    }

    public TugasBesarKonsultasiAdapter(List<TugasBesarKonsultasi> konsultasiList) {
        this.konsultasiList = konsultasiList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_rv_konsultasi, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TugasBesarKonsultasi konsultasi = konsultasiList.get(position);
        holder.detail.setText(konsultasi.getIsi());
        // Date and time are joined with one space into a single subtitle line.
        holder.datetime.setText(konsultasi.getDate() + " " + konsultasi.getTime());
        // The right-hand text is always cleared, so a reused row shows no leftover text there.
        holder.saran.setText("");

        // The icon is shown only for a non-empty suggestion. Setting both GONE and VISIBLE keeps a
        // reused row from carrying over the previous record's icon state.
        if (konsultasi.getSaran().equals("")){
            holder.imageView1.setVisibility(View.GONE);
        }
        else {
            holder.imageView1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return konsultasiList.size();
    }
}
