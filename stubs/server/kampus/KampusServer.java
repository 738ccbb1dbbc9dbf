// Pengganti (stand-in) server PHP kampus yang dipanggil aplikasi MSipil: mengerjakan semua panggilan sungguhan pada data kecilnya sendiri (data.txt).
package kampus;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;

public class KampusServer {

    private static final List<String> URUTAN_HARI =
            Arrays.asList("Senin", "Selasa", "Rabu", "Kamis", "Jum'at", "Sabtu", "Minggu");

    private static final String TIDAK_DITEMUKAN = "Konsultasi tidak ditemukan.";
    private static final String SUDAH_DISARAN_HAPUS = "Konsultasi sudah diberi saran, tidak bisa dihapus.";
    private static final String SUDAH_DISARAN_UBAH = "Konsultasi sudah diberi saran, data tidak bisa dirubah.";
    private static final String TIDAK_LENGKAP = "Data konsultasi tidak lengkap.";

    // nama tabel di data.txt
    private static final String MHS = "mahasiswa";
    private static final String DSN = "dosen";
    private static final String TB = "tugas_besar";
    private static final String KP = "kerja_praktek";
    private static final String TA = "tugas_akhir";
    private static final String K_TB = "konsultasi_tugas_besar";
    private static final String K_KP = "konsultasi_kerja_praktek";
    private static final String K_TA = "konsultasi_tugas_akhir";
    private static final String JADWAL = "jadwal";

    private static final String[] KOLOM_K_TB = {"id", "date", "time", "nim", "tahun", "semester", "kelompok",
            "makul", "isi", "gambar", "saran", "dosen", "nilai"};
    private static final String[] KOLOM_K_KP = {"id", "date", "time", "nim", "kode", "isi", "gambar", "saran", "nilai"};
    private static final String[] KOLOM_K_TA = {"id", "date", "time", "nim", "isi", "gambar", "isidosen", "nilai"};

    private final HttpServer http;
    private final Map<String, List<Map<String, String>>> tabel = new HashMap<String, List<Map<String, String>>>();
    /** jenis foto ("tb", "kp", "ta") -> nama file -> isi JPEG */
    private final Map<String, Map<String, byte[]>> foto = new HashMap<String, Map<String, byte[]>>();
    private int versiMinimal;

    private KampusServer(HttpServer http) {
        this.http = http;
    }

    // ------------------------------------------------------------------ API publik

    public static KampusServer mulai(int port) {
        try {
            HttpServer http = HttpServer.create(
                    new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            final KampusServer server = new KampusServer(http);
            server.muatData();
            server.buatFotoAwal();
            http.createContext("/", server::tangani);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void berhenti() {
        http.stop(0);
    }

    public synchronized void setVersiMinimal(int versi) {
        this.versiMinimal = versi;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        KampusServer server = mulai(port);
        System.out.println("Server kampus berjalan. Jalankan aplikasi dengan:");
        System.out.println("-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.getPort());
    }

    // ------------------------------------------------------------------ data

    private void muatData() throws IOException {
        InputStream masuk = KampusServer.class.getResourceAsStream("/kampus/data.txt");
        if (masuk == null) {
            throw new IOException("Sumber /kampus/data.txt tidak ditemukan");
        }
        BufferedReader baca = new BufferedReader(new InputStreamReader(masuk, StandardCharsets.UTF_8));
        try {
            String bagian = null;
            String[] judul = null;
            String baris;
            while ((baris = baca.readLine()) != null) {
                baris = baris.trim();
                if (baris.isEmpty() || baris.startsWith("#")) {
                    continue;
                }
                if (baris.startsWith("[") && baris.endsWith("]")) {
                    bagian = baris.substring(1, baris.length() - 1).trim();
                    judul = null;
                    tabel.put(bagian, new ArrayList<Map<String, String>>());
                } else if (bagian == null) {
                    int sama = baris.indexOf('=');
                    if (sama > 0 && baris.substring(0, sama).trim().equals("versi_minimal")) {
                        versiMinimal = (int) angka(baris.substring(sama + 1));
                    }
                } else if (judul == null) {
                    judul = baris.split("\\|", -1);
                } else {
                    String[] isi = baris.split("\\|", -1);
                    Map<String, String> row = new LinkedHashMap<String, String>();
                    for (int i = 0; i < judul.length; i++) {
                        row.put(judul[i].trim(), i < isi.length ? isi[i].trim() : "");
                    }
                    tabel.get(bagian).add(row);
                }
            }
        } finally {
            baca.close();
        }
    }

    private void buatFotoAwal() throws IOException {
        buatFotoAwal("tb", K_TB, new Color(40, 90, 200));
        buatFotoAwal("kp", K_KP, new Color(40, 160, 70));
        buatFotoAwal("ta", K_TA, new Color(200, 60, 50));
    }

    private void buatFotoAwal(String jenis, String namaTabel, Color warna) throws IOException {
        Map<String, byte[]> simpanan = new HashMap<String, byte[]>();
        foto.put(jenis, simpanan);
        for (Map<String, String> row : t(namaTabel)) {
            String gambar = g(row, "gambar");
            if (!gambar.isEmpty()) {
                simpanan.put(gambar, jpegPolos(warna));
            }
        }
    }

    private static byte[] jpegPolos(Color warna) throws IOException {
        BufferedImage gambar = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = gambar.createGraphics();
        g2.setColor(warna);
        g2.fillRect(0, 0, 64, 48);
        g2.dispose();
        ByteArrayOutputStream keluar = new ByteArrayOutputStream();
        ImageIO.write(gambar, "jpg", keluar);
        return keluar.toByteArray();
    }

    private List<Map<String, String>> t(String nama) {
        List<Map<String, String>> isi = tabel.get(nama);
        if (isi == null) {
            isi = new ArrayList<Map<String, String>>();
            tabel.put(nama, isi);
        }
        return isi;
    }

    private Map<String, String> cari(String namaTabel, String kolom, String nilai) {
        for (Map<String, String> row : t(namaTabel)) {
            if (g(row, kolom).equals(nilai)) {
                return row;
            }
        }
        return null;
    }

    private String namaMahasiswa(String nim) {
        return g(cari(MHS, "nim", nim), "nama");
    }

    private String namaDosen(String nip) {
        return g(cari(DSN, "nip", nip), "nama");
    }

    private long idBaru(String namaTabel) {
        long terbesar = 0;
        for (Map<String, String> row : t(namaTabel)) {
            terbesar = Math.max(terbesar, angka(g(row, "id")));
        }
        return terbesar + 1;
    }

    /** Simpan foto Base64 di bawah nama baru; "" bila data kosong atau tidak bisa dibaca. */
    private String simpanFoto(String jenis, String base64) {
        if (base64.trim().isEmpty()) {
            return "";
        }
        byte[] isi;
        try {
            // '+' yang tidak di-encode berubah jadi spasi saat URL-decode; kembalikan.
            isi = Base64.getMimeDecoder().decode(base64.replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            return "";
        }
        if (isi.length == 0) {
            return "";
        }
        Map<String, byte[]> simpanan = foto.get(jenis);
        int nomor = 1;
        while (simpanan.containsKey(jenis + "_" + nomor + ".jpg")) {
            nomor++;
        }
        String nama = jenis + "_" + nomor + ".jpg";
        simpanan.put(nama, isi);
        return nama;
    }

    // ------------------------------------------------------------------ HTTP

    private void tangani(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path == null || path.isEmpty()) {
                path = "/";
            }
            String[] seg = path.split("/");
            String file = seg.length > 0 ? seg[seg.length - 1] : "";
            String folder = seg.length > 1 ? seg[seg.length - 2] : "";
            boolean get = "GET".equalsIgnoreCase(ex.getRequestMethod());

            if (get && (path + "/").contains("/jadwalnya/")) {
                String html;
                synchronized (this) {
                    html = halamanJadwal();
                }
                kirim(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            String jenisFoto = jenisFoto(folder);
            if (get && jenisFoto != null) {
                byte[] isi;
                synchronized (this) {
                    isi = foto.get(jenisFoto).get(file);
                }
                if (isi == null) {
                    kirimTeks(ex, 404, "Foto tidak ditemukan");
                } else {
                    kirim(ex, 200, "image/jpeg", isi);
                }
                return;
            }

            Map<String, String> form = new HashMap<String, String>();
            bacaForm(ex.getRequestURI().getRawQuery(), form);
            bacaForm(new String(bacaSemua(ex.getRequestBody()), StandardCharsets.UTF_8), form);
            Object jawaban;
            synchronized (this) {
                jawaban = rute(file, new Form(form));
            }
            if (jawaban == null) {
                kirimTeks(ex, 404, "Tidak ditemukan: " + file);
            } else {
                kirim(ex, 200, "application/json; charset=UTF-8",
                        json(jawaban).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            kirimTeks(ex, 500, "Kesalahan server: " + e);
        }
    }

    private static String jenisFoto(String folder) {
        if (folder.equals("imagekonsultasitugasbesar")) {
            return "tb";
        } else if (folder.equals("imagekonsultasikerjapraktek")) {
            return "kp";
        } else if (folder.equals("imagekonsultasi")) {
            return "ta";
        }
        return null;
    }

    private static byte[] bacaSemua(InputStream masuk) throws IOException {
        ByteArrayOutputStream keluar = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = masuk.read(buf)) > 0) {
            keluar.write(buf, 0, n);
        }
        return keluar.toByteArray();
    }

    private static void bacaForm(String teks, Map<String, String> form) throws UnsupportedEncodingException {
        if (teks == null || teks.isEmpty()) {
            return;
        }
        for (String pasangan : teks.split("&")) {
            if (pasangan.isEmpty()) {
                continue;
            }
            int sama = pasangan.indexOf('=');
            String kunci = sama < 0 ? pasangan : pasangan.substring(0, sama);
            String nilai = sama < 0 ? "" : pasangan.substring(sama + 1);
            form.put(URLDecoder.decode(kunci, "UTF-8"), URLDecoder.decode(nilai, "UTF-8"));
        }
    }

    private static void kirimTeks(HttpExchange ex, int kode, String teks) throws IOException {
        kirim(ex, kode, "text/plain; charset=UTF-8", teks.getBytes(StandardCharsets.UTF_8));
    }

    private static void kirim(HttpExchange ex, int kode, String jenis, byte[] isi) throws IOException {
        ex.getResponseHeaders().set("Content-Type", jenis);
        ex.sendResponseHeaders(kode, isi.length == 0 ? -1 : isi.length);
        OutputStream keluar = ex.getResponseBody();
        keluar.write(isi);
        keluar.close();
    }

    /** Isian form; kolom yang tidak dikirim dibaca sebagai "". */
    private static final class Form {
        private final Map<String, String> isi;

        Form(Map<String, String> isi) {
            this.isi = isi;
        }

        String s(String kunci) {
            String nilai = isi.get(kunci);
            return nilai == null ? "" : nilai.trim();
        }

        /** Teks mentah (tanpa trim), untuk isi dan Base64. */
        String mentah(String kunci) {
            String nilai = isi.get(kunci);
            return nilai == null ? "" : nilai;
        }
    }

    private Object rute(String file, Form f) {
        switch (file) {
            case "cek_login.php": return cekLogin(f);
            case "tugas_besar1.php": return tugasBesarMahasiswa(f);
            case "tugas_besar_dosen.php": return tugasBesarDosen(f);
            case "kerja_praktek.php": return kerjaPraktekMahasiswa(f);
            case "kerja_praktek_dosen.php": return kerjaPraktekDosen(f);
            case "tugas_akhir.php": return tugasAkhir(f);
            case "tugas_besar_konsultasi.php": return konsultasiTb(f, false);
            case "tugas_besar_konsultasi_dosen.php": return konsultasiTb(f, true);
            case "kerja_praktek_konsultasi.php":
            case "kerja_praktek_konsultasi_dosen.php": return konsultasiKp(f);
            case "tugas_akhir_konsultasi.php": return konsultasiTa(f);
            case "tugas_besar_konsultasi1.php": return detailTb(f);
            case "kerja_praktek_konsultasi1.php": return detailKp(f);
            case "tugas_besar_konsultasi_saran.php": return saranTb(f);
            case "kerja_praktek_konsultasi_saran.php": return saranKp(f);
            case "hapus_konsultasi_tugas_besar.php": return hapusTb(f);
            case "hapus_konsultasi_kp.php": return hapusKp(f);
            case "upload_konsultasi.php": return unggahTb(f);
            case "upload_konsultasi_kp.php": return unggahKp(f);
            case "upload_konsultasi_ta.php": return unggahTa(f);
            case "upload_konsultasi_edit.php": return ubahTb(f);
            case "upload_konsultasi_kp_edit.php": return ubahKp(f);
            case "jadwal_kuliah.php": return jadwalKuliah(f);
            default: return null;
        }
    }

    // ------------------------------------------------------------------ login

    private Object cekLogin(Form f) {
        Map<String, Object> hasil = obj("versi", angka(f.s("versi")) >= versiMinimal ? "ok" : "update");
        boolean dosen = f.s("tabel").equals("dosen");
        Map<String, String> user = null;
        if (dosen || f.s("tabel").equals("mahasiswa")) {
            user = cari(dosen ? DSN : MHS, dosen ? "nip" : "nim", f.s("nim"));
        }
        if (user == null || f.s("nim").isEmpty() || !g(user, "password").equals(f.mentah("password"))) {
            hasil.put("login", "gagal");
            return daftar(hasil);
        }
        hasil.put("login", "ok");
        if (dosen) {
            hasil.put("nim", g(user, "nip"));
            hasil.putAll(salin(user, "nama", "status", "foto"));
        } else {
            hasil.putAll(salin(user, "nim", "nama", "strata", "tahun", "semester", "foto", "alamat", "jk",
                    "email", "hp"));
        }
        hasil.put("topik_id", g(user, "topik"));
        return daftar(hasil);
    }

    // ------------------------------------------------------------------ tugas besar, KP, TA

    private static final String[] KOLOM_TB = {"tahun", "semester", "makul", "judul", "kelompok", "nim", "dosen",
            "datefile", "file", "nilai", "status", "nama_makul"};

    private static String kunciKelompok(Map<String, String> row) {
        return g(row, "tahun") + "|" + g(row, "semester") + "|" + g(row, "makul") + "|" + g(row, "kelompok");
    }

    private Object tugasBesarMahasiswa(Form f) {
        List<Object> hasil = new ArrayList<Object>();
        for (Map<String, String> row : t(TB)) {
            if (g(row, "nim").equals(f.s("nim"))) {
                hasil.add(salin(row, KOLOM_TB));
            }
        }
        return hasil;
    }

    private Object tugasBesarDosen(Form f) {
        Map<String, List<Map<String, String>>> kelompok = kelompokkan(TB, "dosen", f.s("nim"), false);
        List<Object> hasil = new ArrayList<Object>();
        for (List<Map<String, String>> anggota : kelompok.values()) {
            Map<String, String> pertama = anggota.get(0);
            Map<String, Object> o = salin(pertama, KOLOM_TB);
            o.put("nim", gabung(anggota, false));
            o.put("nama_mahasiswa", gabung(anggota, true));
            List<Map<String, String>> kons = new ArrayList<Map<String, String>>();
            for (Map<String, String> k : t(K_TB)) {
                if (kunciKelompok(k).equals(kunciKelompok(pertama)) && g(k, "dosen").equals(g(pertama, "dosen"))) {
                    kons.add(k);
                }
            }
            o.put("asistensi", asistensi(kons, "saran"));
            hasil.add(o);
        }
        return hasil;
    }

    /** Baris-baris dengan kolom = nilai, dikelompokkan per kelompok tugas besar atau per kode KP. */
    private Map<String, List<Map<String, String>>> kelompokkan(String namaTabel, String kolom, String nilai,
                                                               boolean perKode) {
        Map<String, List<Map<String, String>>> hasil = new LinkedHashMap<String, List<Map<String, String>>>();
        for (Map<String, String> row : t(namaTabel)) {
            if (!g(row, kolom).equals(nilai)) {
                continue;
            }
            String kunci = perKode ? g(row, "kode") : kunciKelompok(row);
            if (!hasil.containsKey(kunci)) {
                hasil.put(kunci, new ArrayList<Map<String, String>>());
            }
            hasil.get(kunci).add(row);
        }
        return hasil;
    }

    private String gabung(List<Map<String, String>> anggota, boolean nama) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> row : anggota) {
            if (sb.length() > 0) {
                sb.append('#');
            }
            sb.append(nama ? namaMahasiswa(g(row, "nim")) : g(row, "nim"));
        }
        return sb.toString();
    }

    private static String asistensi(List<Map<String, String>> kons, String kolomSaran) {
        int dijawab = 0;
        for (Map<String, String> k : kons) {
            if (!g(k, kolomSaran).isEmpty()) {
                dijawab++;
            }
        }
        return kons.size() + "#" + dijawab;
    }

    private Object kerjaPraktekMahasiswa(Form f) {
        List<Object> hasil = new ArrayList<Object>();
        for (Map<String, String> row : t(KP)) {
            if (g(row, "nim").equals(f.s("nim"))) {
                Map<String, Object> o = salin(row, "nim", "kode", "tahun", "semester", "judul", "status");
                o.put("namadosen", namaDosen(g(row, "dosen")));
                hasil.add(o);
            }
        }
        return hasil;
    }

    private Object kerjaPraktekDosen(Form f) {
        List<Object> hasil = new ArrayList<Object>();
        for (List<Map<String, String>> anggota : kelompokkan(KP, "dosen", f.s("nim"), true).values()) {
            Map<String, String> pertama = anggota.get(0);
            Map<String, Object> o = obj("nim", gabung(anggota, false));
            o.putAll(salin(pertama, "kode", "tahun", "semester", "judul", "status", "lokasi"));
            o.put("nama_mahasiswa", gabung(anggota, true));
            o.put("asistensi", asistensi(saring(K_KP, "kode", g(pertama, "kode")), "saran"));
            hasil.add(o);
        }
        return hasil;
    }

    private Object tugasAkhir(Form f) {
        boolean mahasiswa = f.s("loginnya").equals("mahasiswa");
        String nim = f.s("nim");
        List<Object> hasil = new ArrayList<Object>();
        for (Map<String, String> row : t(TA)) {
            if (!g(row, "strata").equalsIgnoreCase(f.s("strata_apa"))) {
                continue;
            }
            boolean cocok = mahasiswa ? g(row, "nim").equals(nim)
                    : g(row, "pembimbing1").equals(nim) || g(row, "pembimbing2").equals(nim);
            if (!cocok || nim.isEmpty()) {
                continue;
            }
            Map<String, Object> o = obj("id", angka(g(row, "id")));
            o.putAll(salin(row, "nim", "tahun", "semester", "judul"));
            o.put("pembimbing1", namaDosen(g(row, "pembimbing1")));
            o.put("pembimbing2", namaDosen(g(row, "pembimbing2")));
            o.putAll(salin(row, "status", "tempatpenelitian", "rencanapelaksaan", "nama_bidang"));
            if (!mahasiswa) {
                o.put("nama_mahasiswa", namaMahasiswa(g(row, "nim")));
                o.put("asistensi", asistensi(saring(K_TA, "nim", g(row, "nim")), "isidosen"));
            }
            hasil.add(o);
        }
        return hasil;
    }

    // ------------------------------------------------------------------ daftar konsultasi

    private List<Map<String, String>> saring(String namaTabel, String kolom, String nilai) {
        List<Map<String, String>> hasil = new ArrayList<Map<String, String>>();
        for (Map<String, String> row : t(namaTabel)) {
            if (g(row, kolom).equals(nilai)) {
                hasil.add(row);
            }
        }
        return hasil;
    }

    /** {"data":[...], "datanama":[{nim, nama}]} dengan data terbaru dulu. */
    private Map<String, Object> denganNama(List<Map<String, String>> baris, String[] kolom) {
        List<Map<String, String>> urut = new ArrayList<Map<String, String>>(baris);
        Collections.sort(urut, new Comparator<Map<String, String>>() {
            @Override
            public int compare(Map<String, String> a, Map<String, String> b) {
                int beda = (g(b, "date") + " " + g(b, "time")).compareTo(g(a, "date") + " " + g(a, "time"));
                return beda != 0 ? beda : Long.compare(angka(g(b, "id")), angka(g(a, "id")));
            }
        });
        List<Object> data = new ArrayList<Object>();
        List<Object> datanama = new ArrayList<Object>();
        List<String> sudah = new ArrayList<String>();
        for (Map<String, String> row : urut) {
            data.add(salin(row, kolom));
            String nim = g(row, "nim");
            if (!sudah.contains(nim)) {
                sudah.add(nim);
                datanama.add(obj("nim", nim, "nama", namaMahasiswa(nim)));
            }
        }
        return obj("data", data, "datanama", datanama);
    }

    private Object konsultasiTb(Form f, boolean dosen) {
        List<Map<String, String>> baris = new ArrayList<Map<String, String>>();
        for (Map<String, String> row : t(K_TB)) {
            if (g(row, "tahun").equals(f.s("tahun")) && g(row, "makul").equals(f.s("makul"))
                    && g(row, "semester").equals(f.s("semester")) && g(row, "kelompok").equals(f.s("kelompok"))
                    && (!dosen || g(row, "dosen").equals(f.s("nim")))) {
                baris.add(row);
            }
        }
        return denganNama(baris, KOLOM_K_TB);
    }

    private Object konsultasiKp(Form f) {
        return denganNama(saring(K_KP, "kode", f.s("kode")), KOLOM_K_KP);
    }

    private Object konsultasiTa(Form f) {
        String perintah = f.s("perintah_apa");
        if (perintah.isEmpty()) {
            String nim = f.s("mahasiswa").isEmpty() ? f.s("nim") : f.s("mahasiswa");
            return denganNama(saring(K_TA, "nim", nim), KOLOM_K_TA);
        } else if (perintah.equals("lihat_detail")) {
            Map<String, String> row = cariId(K_TA, f);
            return row == null ? daftar() : daftar(salin(row, KOLOM_K_TA));
        } else if (perintah.equals("saran_baru")) {
            Map<String, String> row = cari(K_TA, "id", f.s("id"));
            if (row == null || f.s("id").isEmpty()) {
                return daftar(obj("respon", "gagal", "ket", TIDAK_DITEMUKAN));
            }
            row.put("isidosen", f.mentah("saran").trim());
            return daftar(obj("respon", "ok", "ket", "Saran berhasil disimpan."));
        } else if (perintah.equals("hapus")) {
            Map<String, String> row = cari(K_TA, "id", f.s("id"));
            return hapus(K_TA, row != null && g(row, "nim").equals(f.s("nim")) ? row : null, "isidosen");
        }
        return daftar(obj("respon", "Perintah tidak dikenal."));
    }

    // ------------------------------------------------------------------ detail, saran, hapus

    /** Cari menurut idserver bila angka selain 0, selain itu menurut id. */
    private Map<String, String> cariId(String namaTabel, Form f) {
        long idServer = angka(f.s("idserver"));
        String id = idServer != 0 ? String.valueOf(idServer) : f.s("id");
        return id.isEmpty() ? null : cari(namaTabel, "id", id);
    }

    /** Konsultasi tugas besar menurut nim, tahun, makul, tanggal dan jam. */
    private Map<String, String> cariTb(String nim, String tahun, String makul, String tgl, String jam) {
        for (Map<String, String> row : t(K_TB)) {
            if (g(row, "nim").equals(nim) && g(row, "tahun").equals(tahun) && g(row, "makul").equals(makul)
                    && g(row, "date").equals(tgl) && g(row, "time").equals(jam)) {
                return row;
            }
        }
        return null;
    }

    private Object detailTb(Form f) {
        Map<String, String> row = angka(f.s("idserver")) != 0 ? cariId(K_TB, f)
                : cariTb(f.s("nim"), f.s("tahun"), f.s("makul"), f.s("date"), f.s("time"));
        return row == null ? daftar() : daftar(salin(row, KOLOM_K_TB));
    }

    private Object detailKp(Form f) {
        Map<String, String> row = cariId(K_KP, f);
        return row == null ? daftar() : daftar(salin(row, KOLOM_K_KP));
    }

    private Object simpanSaran(Map<String, String> row, Form f) {
        if (row == null) {
            return daftar(obj("respon", "gagal", "ket", TIDAK_DITEMUKAN));
        }
        row.put("saran", f.mentah("saran").trim());
        return daftar(obj("respon", "ok", "ket", "Saran berhasil disimpan."));
    }

    private Object saranTb(Form f) {
        Map<String, String> row = cariTb(f.s("nim"), f.s("tahun"), f.s("makul"), f.s("tgl"), f.s("jam"));
        if (row != null && !f.s("dosen").isEmpty() && !g(row, "dosen").equals(f.s("dosen"))) {
            row = null;
        }
        return simpanSaran(row, f);
    }

    private Object saranKp(Form f) {
        return simpanSaran(f.s("id").isEmpty() ? null : cari(K_KP, "id", f.s("id")), f);
    }

    private Object hapus(String namaTabel, Map<String, String> row, String kolomSaran) {
        if (row == null) {
            return daftar(obj("respon", TIDAK_DITEMUKAN));
        }
        if (!g(row, kolomSaran).isEmpty()) {
            return daftar(obj("respon", SUDAH_DISARAN_HAPUS));
        }
        t(namaTabel).remove(row);
        return daftar(obj("respon", "ok"));
    }

    private Object hapusTb(Form f) {
        return hapus(K_TB, cariTb(f.s("nim"), f.s("tahun"), f.s("makul"), f.s("date"), f.s("time")), "saran");
    }

    private Object hapusKp(Form f) {
        Map<String, String> row = f.s("id").isEmpty() ? null : cari(K_KP, "id", f.s("id"));
        if (row != null && (!g(row, "nim").equals(f.s("nim"))
                || (!f.s("kode").isEmpty() && !g(row, "kode").equals(f.s("kode"))))) {
            row = null;
        }
        return hapus(K_KP, row, "saran");
    }

    // ------------------------------------------------------------------ unggah dan ubah

    private Object unggahBaru(String namaTabel, String jenis, Form f, Map<String, String> row, String kolomSaran) {
        if (f.s("nim").isEmpty() || f.s("isi").isEmpty()) {
            return daftar(obj("respon", TIDAK_LENGKAP));
        }
        Date sekarang = new Date();
        String tgl = new SimpleDateFormat("yyyy-MM-dd").format(sekarang);
        String jam = new SimpleDateFormat("HH:mm:ss").format(sekarang);
        long id = idBaru(namaTabel);
        String gambar = simpanFoto(jenis, f.mentah("data_gambar"));
        Map<String, String> baru = new LinkedHashMap<String, String>();
        baru.put("id", String.valueOf(id));
        baru.put("date", tgl);
        baru.put("time", jam);
        baru.put("nim", f.s("nim"));
        baru.putAll(row);
        baru.put("isi", f.mentah("isi").trim());
        baru.put("gambar", gambar);
        baru.put(kolomSaran, "");
        baru.put("nilai", "");
        t(namaTabel).add(baru);
        return daftar(obj("respon", "Konsultasi berhasil dikirim.", "id", id, "gambar", gambar, "tgl", tgl,
                "jam", jam));
    }

    private Object unggahTb(Form f) {
        Map<String, String> row = new LinkedHashMap<String, String>();
        for (String kolom : new String[] {"tahun", "semester", "kelompok", "makul", "dosen"}) {
            row.put(kolom, f.s(kolom));
        }
        return unggahBaru(K_TB, "tb", f, row, "saran");
    }

    private Object unggahKp(Form f) {
        Map<String, String> row = new LinkedHashMap<String, String>();
        row.put("kode", f.s("kode"));
        return unggahBaru(K_KP, "kp", f, row, "saran");
    }

    private Object unggahTa(Form f) {
        String perintah = f.s("perintah_apa");
        if (perintah.equals("upload_baru")) {
            return unggahBaru(K_TA, "ta", f, new LinkedHashMap<String, String>(), "isidosen");
        } else if (perintah.equals("upload_edit")) {
            return ubah(f.s("id").isEmpty() ? null : cari(K_TA, "id", f.s("id")), "ta", "isidosen", f);
        }
        return daftar(obj("respon", "Perintah tidak dikenal."));
    }

    private Object ubah(Map<String, String> row, String jenis, String kolomSaran, Form f) {
        if (row == null) {
            return daftar(obj("respon", TIDAK_DITEMUKAN));
        }
        if (!g(row, kolomSaran).isEmpty()) {
            return daftar(obj("respon", SUDAH_DISARAN_UBAH));
        }
        row.put("isi", f.mentah("isi").trim());
        String gambar = "";
        if (f.s("gambar_ganti").equals("true") && !f.s("data_gambar").isEmpty()) {
            gambar = simpanFoto(jenis, f.mentah("data_gambar"));
            if (!gambar.isEmpty()) {
                row.put("gambar", gambar);
            }
        }
        return daftar(obj("respon", "ok", "gambar", gambar));
    }

    private Object ubahTb(Form f) {
        return ubah(cariTb(f.s("nim"), f.s("tahun"), f.s("makul"), f.s("date"), f.s("time")), "tb", "saran", f);
    }

    private Object ubahKp(Form f) {
        return ubah(f.s("id").isEmpty() ? null : cari(K_KP, "id", f.s("id")), "kp", "saran", f);
    }

    // ------------------------------------------------------------------ jadwal

    private Object jadwalKuliah(Form f) {
        boolean dosen = f.s("loginnya").equals("dosen");
        String strata = g(cari(MHS, "nim", f.s("nim")), "strata");
        List<Object> hasil = new ArrayList<Object>();
        for (Map<String, String> row : t(JADWAL)) {
            boolean cocok;
            if (dosen) {
                cocok = g(row, "dosen").equals(f.s("nim"));
            } else if (!f.s("smtr").isEmpty()) {
                cocok = g(row, "smtr").equals(f.s("smtr"));
            } else {
                cocok = !strata.isEmpty() && g(row, "strata").equals(strata);
            }
            if (cocok) {
                Map<String, Object> o = salin(row, "strata", "hari", "jam1", "jam2", "ruang");
                o.put("namadosen", dosen ? g(row, "dosen") : namaDosen(g(row, "dosen")));
                o.putAll(salin(row, "kodematakuliah", "namamatakuliah", "sks", "smtr", "kelas", "tahun",
                        "semester", "status"));
                hasil.add(o);
            }
        }
        return hasil;
    }

    private String halamanJadwal() {
        List<Map<String, String>> urut = new ArrayList<Map<String, String>>(t(JADWAL));
        Collections.sort(urut, new Comparator<Map<String, String>>() {
            @Override
            public int compare(Map<String, String> a, Map<String, String> b) {
                int beda = Integer.compare(URUTAN_HARI.indexOf(g(a, "hari")), URUTAN_HARI.indexOf(g(b, "hari")));
                return beda != 0 ? beda : g(a, "jam1").compareTo(g(b, "jam1"));
            }
        });
        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>Jadwal Kuliah</title></head>\n")
                .append("<body>\n<h1>Jadwal Kuliah Minggu Ini</h1>\n<table border=\"1\">\n")
                .append("<tr><th>Hari</th><th>Jam</th><th>Ruang</th><th>Kode</th><th>Mata Kuliah</th>")
                .append("<th>Dosen</th><th>Kelas</th></tr>\n");
        for (Map<String, String> row : urut) {
            String jam = g(row, "jam1") + " - " + g(row, "jam2");
            sb.append("<tr>");
            for (String sel : new String[] {g(row, "hari"), jam, g(row, "ruang"), g(row, "kodematakuliah"),
                    g(row, "namamatakuliah"), namaDosen(g(row, "dosen")), g(row, "kelas")}) {
                sb.append("<td>").append(html(sel)).append("</td>");
            }
            sb.append("</tr>\n");
        }
        return sb.append("</table>\n</body></html>\n").toString();
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ------------------------------------------------------------------ pembantu kecil

    private static String g(Map<String, String> row, String kolom) {
        if (row == null) {
            return "";
        }
        String nilai = row.get(kolom);
        return nilai == null ? "" : nilai;
    }

    /** Angka bulat dari teks; selain angka = 0. */
    private static long angka(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, Object> obj(Object... kunciNilai) {
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < kunciNilai.length; i += 2) {
            o.put((String) kunciNilai[i], kunciNilai[i + 1]);
        }
        return o;
    }

    private static Map<String, Object> salin(Map<String, String> row, String... kolom) {
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        for (String k : kolom) {
            o.put(k, g(row, k));
        }
        return o;
    }

    private static List<Object> daftar(Object... isi) {
        return new ArrayList<Object>(Arrays.asList(isi));
    }

    /** Tulis Map, List, Number dan String sebagai teks JSON. */
    private static String json(Object nilai) {
        StringBuilder sb = new StringBuilder();
        tulisJson(nilai, sb);
        return sb.toString();
    }

    private static void tulisJson(Object nilai, StringBuilder sb) {
        if (nilai instanceof Map) {
            sb.append('{');
            Iterator<? extends Map.Entry<?, ?>> it = ((Map<?, ?>) nilai).entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<?, ?> e = it.next();
                tulisTeks(String.valueOf(e.getKey()), sb);
                sb.append(':');
                tulisJson(e.getValue(), sb);
                if (it.hasNext()) {
                    sb.append(',');
                }
            }
            sb.append('}');
        } else if (nilai instanceof List) {
            sb.append('[');
            List<?> isi = (List<?>) nilai;
            for (int i = 0; i < isi.size(); i++) {
                if (i > 0) {
                    sb.append(',');
                }
                tulisJson(isi.get(i), sb);
            }
            sb.append(']');
        } else if (nilai instanceof Number) {
            sb.append(nilai);
        } else {
            tulisTeks(nilai == null ? "" : nilai.toString(), sb);
        }
    }

    private static void tulisTeks(String s, StringBuilder sb) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        sb.append('"');
    }
}
