/*
 * Shows the schedule web page from AppVar.URL_WEB_JADWAL_MAHASISWA inside a WebView, loading it
 * again each time the view is created.
 */
package com.belnolia.msipil;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belnolia.msipil.data.AppVar;

/**
 * The student's lecture schedule, shown as the campus web page.
 */
public class JadwalKuliahWebFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_jadwal_kuliah_web, container, false);
        WebView wvJadwal = v.findViewById(R.id.wvJadwal);
        // With a WebViewClient set, links followed in the page open inside this WebView instead of
        // being handed to another app.
        wvJadwal.setWebViewClient(new WebViewClient());
        wvJadwal.loadUrl(AppVar.URL_WEB_JADWAL_MAHASISWA);
        return v;
    }
}
