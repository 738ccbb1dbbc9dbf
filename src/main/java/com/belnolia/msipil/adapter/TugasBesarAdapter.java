/*
 * Shows a list of TugasBesar records as rows built from view_rv_item. Each row has three text
 * views: title, course, and semester. onCreateViewHolder inflates the row and the holder finds its
 * views once. onBindViewHolder then copies the fields of the record at the given position into
 * them.
 */
package com.belnolia.msipil.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolia.msipil.R;
import com.belnolia.msipil.obj.TugasBesar;

import java.util.List;

public class TugasBesarAdapter extends RecyclerView.Adapter<TugasBesarAdapter.MyViewHolder> {

    private List<TugasBesar> tugasbesarList;

    /**
     * Holds the row's three text views so they are looked up once per inflated row, not on every
     * bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView judul, makul, semester;

        public MyViewHolder(View view) {
            super(view);
            judul = view.findViewById(R.id.tvTitle);
            makul = view.findViewById(R.id.tvGenre);
            semester = view.findViewById(R.id.tvYear);
        }
    }

    public TugasBesarAdapter(List<TugasBesar> tugasbesarList) {
        this.tugasbesarList = tugasbesarList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_rv_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TugasBesar tugasbesar = tugasbesarList.get(position);
        holder.judul.setText(tugasbesar.getJudul());
        // The course code and course name are joined with " - ". For example, code "SI101" and
        // name "Struktur" display as "SI101 - Struktur".
        holder.makul.setText(tugasbesar.getMakul() + " - " + tugasbesar.getNama_makul());
        holder.semester.setText(tugasbesar.getSemester());
    }

    @Override
    public int getItemCount() {
        return tugasbesarList.size();
    }
}
