/*
 * Lists consultation entries without student details. Each row shows the consultation text and
 * date plus time. An icon marks entries that have a non-empty suggestion. Rows are inflated from
 * view_rv_konsultasi and bound by position from the supplied list.
 */
package com.belnolia.msipil.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolia.msipil.R;
import com.belnolia.msipil.obj.KerjaPraktekKonsultasi;

import java.util.List;

public class    KerjaPraktekKonsultasiAdapter
        extends RecyclerView.Adapter<KerjaPraktekKonsultasiAdapter.MyViewHolder> {
    private List<KerjaPraktekKonsultasi> dataList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * detail holds the consultation text, datetime the joined date and time, and saran a
         * right-hand text that binding always blanks.
         */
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

    public KerjaPraktekKonsultasiAdapter(List<KerjaPraktekKonsultasi> dataList) {
        this.dataList = dataList;
    }

    @Override
    public KerjaPraktekKonsultasiAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_rv_konsultasi, parent, false);

        return new KerjaPraktekKonsultasiAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(KerjaPraktekKonsultasiAdapter.MyViewHolder holder, int position) {
        KerjaPraktekKonsultasi mdl = dataList.get(position);
        holder.detail.setText(mdl.getIsi());
        // Date and time are joined with a single space.
        holder.datetime.setText(mdl.getDate() + " " + mdl.getTime());
        // The suggestion text is never shown here; only the icon below reflects it.
        holder.saran.setText("");
        // An empty suggestion hides the icon. Visibility is set in both branches because recycled
        // holders keep their last state.
        if (!mdl.getSaran().equals("")) {
            holder.imageView1.setVisibility(View.VISIBLE);
        } else {
            holder.imageView1.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
