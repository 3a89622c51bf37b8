/*
 * Fetches a PDF drawing for one material sheet from a backend service, caches it in a fixed
 * external-storage folder and opens it with a viewer app, then reports the close back to the
 * service. The constructor copies the sheet keys and the logged-in employee into a search object,
 * and derives a cache file name only when every key is present. StartGetDrawing opens a cached
 * file if there is one; otherwise DrawingSheetAsyncTask fetches hex text and hands it to
 * StartShowpdf. StartShowpdf writes the bytes on a worker thread and posts to mhandler, which
 * opens the file. StartCloseDrawing empties the cache, and it notifies the service only after
 * StartShowpdf has run.
 */
package com.belvodex.hmp_002.util;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.belvodex.hmp_002.dialog.WaitLayer;
import com.belvodex.hmp_002.service.SAPService;
import com.belvodex.hmp_002.service.VehicleTaskService;
import com.belvodex.hmp_002.tools.OpenFile;
import com.belvodex.hmp_002.vo.entity.ArtWorkDrawSearch;
import com.belvodex.hmp_002.vo.entity.ArtWorkSheetinfoEntity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.tt.android.util.TTStringUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class GetDrawingCloseDrawing {
	/**
	 * 蓝图等文件临时保存路径
	 */
	public static final String DOWNLOAD_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/downloads/002pdfcache/";
	private Context context;
	private WaitLayer waitLayer;
	// 搜索图纸
	private SAPService sapcallService;
	/**
	 * Stays null when any key is blank, which StartGetDrawing and StartCloseDrawing both treat as
	 * nothing to do.
	 */
	public String filename = null;
	private ArtWorkSheetinfoEntity sheetinfoEntity = null;
	private ArtWorkDrawSearch searchartwork;
	/**
	 * Set by StartShowpdf. StartCloseDrawing notifies the service only when this is true, so a
	 * sheet never shown through this object is not reported.
	 */
	private boolean havesee = false;
	/**
	 * GETDRAWING and CLOSEDRAWING pick the service call in DrawingSheetAsyncTask; DOWNOK_OPENPDF
	 * is the message code mhandler acts on.
	 */
	public static final int GETDRAWING = 1;
	public static final int CLOSEDRAWING = 2;
	public static final int DOWNOK_OPENPDF = 0;

	public GetDrawingCloseDrawing(ArtWorkSheetinfoEntity sheetinfoEntity,Context context) {
		this.sheetinfoEntity = sheetinfoEntity;
		this.context = context;
		this.waitLayer = new WaitLayer(context);
		this.sapcallService = new SAPService(context);
		this.searchartwork = new ArtWorkDrawSearch();
		this.searchartwork.setMatnr(sheetinfoEntity.getMatnr());
		this.searchartwork.setMaktx(sheetinfoEntity.getMaktx());
		this.searchartwork.setPf_dokar(sheetinfoEntity.getPF_DOKAR());
		this.searchartwork.setPf_doknr(sheetinfoEntity.getPF_DOKNR());
		this.searchartwork.setPf_doktl(sheetinfoEntity.getPF_DOKTL());
		this.searchartwork.setPf_dokvr(sheetinfoEntity.getPF_DOKVR());
		this.searchartwork.setDoc_type("PDF");
		// WorkApp.artWorkUserInfo is dereferenced here, so it must be set before this constructor
		// runs.
		this.searchartwork.setEmployeeid(WorkApp.artWorkUserInfo.getEmployeeID());
		if (TTStringUtil.isNullorEmpty(searchartwork.getPf_dokar())|| TTStringUtil.isNullorEmpty(searchartwork.getPf_doknr())
				|| TTStringUtil.isNullorEmpty(searchartwork.getPf_doktl())|| TTStringUtil.isNullorEmpty(searchartwork.getPf_dokvr())
				|| TTStringUtil.isNullorEmpty(searchartwork.getDoc_type())|| TTStringUtil.isNullorEmpty(searchartwork.getEmployeeid())
				|| TTStringUtil.isNullorEmpty(searchartwork.getMatnr())|| TTStringUtil.isNullorEmpty(searchartwork.getMaktx())) {
		} else {
			// Example: the keys "DRW", "123", "000" and "1.0" give "HMP_002DRW1230001.0", then
			// "HMP_002DRW12300010" after the dots are removed, then "HMP_002DRW12300010.pdf".
			filename = "HMP_002" + sheetinfoEntity.getPF_DOKAR()+ sheetinfoEntity.getPF_DOKNR()+ sheetinfoEntity.getPF_DOKTL()
							+ sheetinfoEntity.getPF_DOKVR();
			// Dots are stripped before ".pdf" is appended, so the dot of the extension is kept.
			filename = filename.replace(".", "");
			filename = filename + ".pdf";
		}
	}

	public void StartGetDrawing() {
		// IsIntranet returns true for any context, so this test depends only on the search object
		// and the file name.
		if (searchartwork == null || TTStringUtil.isNullorEmpty(filename)|| !IsIntranet(context)) {
		} else {
			if (TTStringUtil.isNullorEmpty(searchartwork.getPf_dokar())|| TTStringUtil.isNullorEmpty(searchartwork.getPf_doknr())
					|| TTStringUtil.isNullorEmpty(searchartwork.getPf_doktl())|| TTStringUtil.isNullorEmpty(searchartwork.getPf_dokvr())
					|| TTStringUtil.isNullorEmpty(searchartwork.getDoc_type())|| TTStringUtil.isNullorEmpty(searchartwork.getEmployeeid())
					|| TTStringUtil.isNullorEmpty(searchartwork.getMatnr())|| TTStringUtil.isNullorEmpty(searchartwork.getMaktx())) {
				Toast.makeText(context, "信息有误", 1000).show();
			} else {
				File tmpfile = new File(DOWNLOAD_PATH, filename);
				// An existing cached file is opened straight away, without contacting the service.
				if (tmpfile.exists()) {
					try {
						Intent intent = OpenFile
								.openFile(DOWNLOAD_PATH + "/" + filename);
						context.startActivity(intent);
					} catch (Exception e) {
						Toast.makeText(context, "无法打开文件", 1000).show();
					}
				} else {
					new DrawingSheetAsyncTask(GETDRAWING).execute();
				}
			}
		}

	}

	public void StartCloseDrawing(){
		//关闭时删除存储目录中的多有文件
		File delfile=new File(DOWNLOAD_PATH);
		// The whole cache folder is emptied on every call, before the checks below, so cached
		// drawings of other sheets are removed too.
		deleteAllFile(delfile);
		if (searchartwork == null || TTStringUtil.isNullorEmpty(filename)
				|| !IsIntranet(context)||!havesee) {
		} else {
			if (TTStringUtil.isNullorEmpty(searchartwork.getPf_dokar())
					|| TTStringUtil.isNullorEmpty(searchartwork.getPf_doknr())
					|| TTStringUtil.isNullorEmpty(searchartwork.getPf_doktl())
					|| TTStringUtil.isNullorEmpty(searchartwork.getPf_dokvr())
					|| TTStringUtil.isNullorEmpty(searchartwork.getDoc_type())
					|| TTStringUtil.isNullorEmpty(searchartwork.getEmployeeid())
					|| TTStringUtil.isNullorEmpty(searchartwork.getMatnr())
					|| TTStringUtil.isNullorEmpty(searchartwork.getMaktx()))
			{
				Toast.makeText(context, "信息有误", 1000).show();
			} else{
				new DrawingSheetAsyncTask(CLOSEDRAWING).execute();
			}
		}

	}

	private String PDFstring;

	/**
	 * 查看PDF文件
	 * 
	 * @param pdfstring
	 */
	public void StartShowpdf(String pdfstring) {
		if (TTStringUtil.isNullorEmpty(pdfstring))
			return;
		havesee=true;
		// Stored in a field so that the worker thread can read it.
		PDFstring = pdfstring;
		new Thread(new Runnable() {
			public void run() {
				Log.i("tag", "11");
				FileOutputStream out = null;
				StringBuilder filePath = new StringBuilder(DOWNLOAD_PATH);
				File tmpfile = new File(filePath.toString());
				// mkdirs creates the cache folder and any missing parent folders on first use.
				if (!tmpfile.exists()) {
					tmpfile.mkdirs();
					Log.i("tag", "22");
				}
				byte[] PDFbyte = hexStringToBytes(PDFstring);
				ByteArrayInputStream in = new ByteArrayInputStream(PDFbyte);
				filePath.append(filename);
				File file = new File(filePath.toString());
				try {
					Log.i("tag", "33");
					// If opening the file fails, out stays null, the copy loop below is skipped,
					// and the handler is still notified. It then reports a download failure only
					// if no file exists.
					out = new FileOutputStream(file);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					byte[] buffer = new byte[1024];
					Log.i("tag", "44");
					int nRed = -1;
					try {
						while (out != null && (nRed = in.read(buffer, 0, buffer.length)) != -1) {
							out.write(buffer, 0, nRed);
						}
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						try {
							in.close();
							if (out != null) {
								out.flush();
								out.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				// Posting through mhandler moves the open step off the worker thread and onto the
				// thread that mhandler is bound to.
				mhandler.obtainMessage(DOWNOK_OPENPDF).sendToTarget();
			}
		}).start();

	}

	/**
	 * Handler() with no argument binds to the Looper of the thread that constructs this object, so
	 * the object must be created on a thread that has a Looper, such as the main thread.
	 */
	Handler mhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case DOWNOK_OPENPDF:
				StringBuilder filePath = new StringBuilder(DOWNLOAD_PATH);
				File tmpfile = new File(filePath.toString(), filename);
				if (tmpfile.exists()) {
					try {
						Intent intent = OpenFile.openFile(DOWNLOAD_PATH + "/"
								+ filename);
						context.startActivity(intent);
					} catch (Exception e) {
						Toast.makeText(context, "无法打开文件", 1000).show();
					}
				} else {
					Toast.makeText(context, "下载失败", 1000).show();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 对获取的HEX字符串进行解码
	 */
	public byte[] hexStringToBytes(String hexString) {
		// Null or empty input gives null; StartShowpdf never passes either, because it returns
		// early on empty text.
		if (hexString == null || hexString.equals("")) {
			return null;
		}
		hexString = hexString.toUpperCase();
		// Each byte takes two characters, and with an odd length the last character is ignored:
		// "ABC" yields the single byte 0xAB.
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			// The high nibble is shifted four bits left and ORed with the low nibble: "3C" gives
			// 3<<4 | 12 = 60.
			d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}
		return d;
	}

	private byte charToByte(char c) {
		// The index in the digit string is the nibble value 0 to 15; input is upper-cased first,
		// so "a" and "A" both map to 10.
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	// 删除文件夹中所有的文件
	public boolean deleteAllFile(File root) {
		// listFiles gives null when root is not a readable directory, and then nothing is deleted.
		File files[] = root.listFiles();
		if (files != null)
			for (File f : files) {
				if (f.isDirectory()) {
					// The contents are removed first because File.delete removes a directory only
					// when it is empty.
					deleteAllFile(f);
					try {
						f.delete();
					} catch (Exception e) {

					}
				} else {
					if (f.exists()) {
						try {
							f.delete();
						} catch (Exception e) {

						}
					}
				}
			}
		// Returns false whatever was deleted; StartCloseDrawing ignores the result.
		return false;
	}
	public static boolean IsIntranet(Context mycontext) {
		return true;
	}

	/**
	 * Runs one service call off the main thread, chosen by FLAG, with the wait layer shown before
	 * the call and closed after it.
	 */
	class DrawingSheetAsyncTask extends AsyncTask<Void, Void, Object> {
		private int FLAG;
		VehicleTaskService taskService;

		public DrawingSheetAsyncTask(int FLAG) {
			this.FLAG = FLAG;
			taskService = new VehicleTaskService(context);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			waitLayer.show();
		}

		@Override
		protected Object doInBackground(Void... params) {
			Object data = null;
			switch (FLAG) {
			case GETDRAWING:
				// The service response comes back as a plain Object, and onPostExecute casts it
				// back.
				data = taskService.GetDrawingSheetList(searchartwork);
				break;
			case CLOSEDRAWING:
				data = taskService.CloseDrawingSheet(searchartwork);
				break;
			default:
				break;
			}
			return data;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			waitLayer.closeDialog();
			// Only GETDRAWING results are processed; the response to a close call is dropped once
			// the wait layer is closed.
			switch (FLAG) {
			case GETDRAWING:
				if (result != null) {
					BaseInputEntity<List<ArtWorkDrawSearch>> pageData = (BaseInputEntity<List<ArtWorkDrawSearch>>) result;
					if (pageData != null) {
						List<ArtWorkDrawSearch> g_artworksheetList = pageData
								.getResult();
						String pdfmessage = "";
						// The Orblk text of every item is joined in list order into one hex
						// string; for example, items holding "25" and "50" give "2550".
						for (int i = 0; i < g_artworksheetList.size(); i++) {
							pdfmessage = pdfmessage
									+ g_artworksheetList.get(i).getOrblk();
						}
						// An empty join makes StartShowpdf return without writing anything, so no
						// viewer opens and havesee stays unchanged.
						StartShowpdf(pdfmessage);
						// Tag "1" with no items shows the "no file" toast, and tag "0" shows the
						// failure toast.
						if (pageData.getResult().size() == 0
								&& pageData.getTag().equals("1"))
							Toast.makeText(context, "未获取到文件", 1000).show();
						if (pageData.getTag().equals("0"))
							Toast.makeText(context, "获取文件失败", 1000).show();
					}
				}
				break;
			default:
				break;
			}
		}
	}
}
