/*
 * Keeps a user-editable list of memos, stores them in default SharedPreferences, shows them in a
 * ListView, and mirrors each enabled memo as a persistent status-bar notification with a custom
 * layout. The memo data lives in fourteen static parallel lists indexed together, with a MemoItem
 * list kept in step for the adapter; every add, remove and move must touch both. Child screens are
 * started with request codes 1 (new), 2 (delete), 3 (edit), 4 (share) and 10 (quit), and
 * onActivityResult applies their results to the lists, adapter, notifications and saved keys. The
 * activity also counts launches for a rating prompt, checks a remote version on a background
 * thread that reports through a Handler, and refreshes a home-screen widget. appContext must be
 * set and initLists called before any static helper runs, because they all read both.
 */
package wan.util.barmemo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class BarMemoListActivity extends Activity
{
	/**
	 * When true, onCreate starts the update check without testing the network, and the handler
	 * shows the update dialog whatever result the thread reports.
	 */
	static boolean forceUpdateCheck = false;
	/**
	 * When false, openStore opens market_url directly and falls back to google_url; when true it
	 * first asks the user to pick between two buttons.
	 */
	static boolean storeChooserEnabled = false;
	
	/**
	 * Static so onDestroy can reach the banner; it is replaced by a new WanAds on every onCreate.
	 */
	private static WanAds ads;

	/**
	 * Set to the activity in onCreate; the static helpers (showNotification, resetMemos,
	 * loadMemos, the cancel methods) all use it, so none of them may run before an instance has
	 * been created.
	 */
	public static Context appContext;


	/**
	 * The stored launch counter wraps modulo this value in incrementRunCount, so it stays below
	 * 0x00FFFFFF.
	 */
	int runCycle = 0x00FFFFFF;
	/**
	 * The rating prompt is considered whenever runs is a multiple of ratingInterval. ratingSkip is
	 * subtracted when the device is offline and ratingStep when the dialog is cancelled, so the
	 * prompt comes back that many launches later: runs 30, cancelled, becomes 25, and the fifth
	 * following launch reaches 30 again.
	 */
	static int ratingInterval = 30;
	static int ratingSkip = 5;
	static int ratingStep = 5;
	/**
	 * Set by openEditor before the edit screen starts; a cancelled result reporting MEMO_THEME
	 * "YES" reopens the editor at this index. -1 means no editor has been opened.
	 */
	static int editingIndex = -1;

	/**
	 * installedVersion and latestVersion are written by UpdateCheckThread and read on the main
	 * thread by showUpdateDialog after the handler receives the thread's message.
	 */
	UpdateCheckThread updateThread;
	Handler updateHandler;
	int installedVersion = 0;
	int latestVersion = 0;

	/**
	 * Default shared preferences, assigned at the start of onCreate; the rating, update and resume
	 * logic read the RUN, RATING_DONE and UPDATE_DONE keys through it.
	 */
	SharedPreferences prefs;

	/**
	 * Shared by the add image and the dot image; the dot opens a popup with the same menu resource
	 * and the same actions as onOptionsItemSelected.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			if (v.getId() == R.id.imageAdd)
			{
				addMemo();
			}
			else if (v.getId() == R.id.imageDot)
			{
				PopupMenu pm = new PopupMenu(appContext, v);
				MenuInflater me = pm.getMenuInflater();
				me.inflate(R.menu.list_option, pm.getMenu());
				pm.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
				{
					@Override
					public boolean onMenuItemClick(MenuItem item)
					{
						// Returning false for every item leaves the menu's default handling in
						// place after the action has run.
						switch (item.getItemId())
						{
							case R.id.listOptionAdd:
								addMemo();
								break;

							// All notifications are cancelled before resetMemos because the reset
							// replaces memoIds, after which cancelNotification could no longer
							// find the old ids; loadMemoItems then rebuilds the adapter and
							// reposts the enabled defaults.
							case R.id.listOptionReset:
								new AlertDialog.Builder(BarMemoListActivity.this).setTitle(getResources().getString(R.string.str_reset))
										.setPositiveButton(getResources().getString(android.R.string.yes), new DialogInterface.OnClickListener()
										{
											@Override
											public void onClick(DialogInterface dialog, int which)
											{
												cancelAllNotifications();
												Toast.makeText(getBaseContext(), getResources().getString(R.string.str_reset_default), Toast.LENGTH_LONG)
														.show();
												resetMemos();
												loadMemoItems();
												dialog.dismiss();
											}
										})
										.setNegativeButton(getResources().getString(android.R.string.no), new DialogInterface.OnClickListener()
										{
											@Override
											public void onClick(DialogInterface dialog, int which)
											{
												dialog.dismiss();
											}
										}).create().show();
								break;

							case R.id.listOptionDel:
								openDeleteScreen();
								break;

							case R.id.listOptionShare:
								shareApp();
								break;

							case R.id.listOptionLicense:
								LicenseDialog.createLicenseDialog(appContext).show();
								break;

							default:
								break;
						}
						return false;
					}
				});
				pm.show();
			}
		}
	};

	/**
	 * Posts or cancels the notification for one memo according to its enabled flag; index must be
	 * valid in every parallel list.
	 */
	static void updateNotification(int index)
	{
		if ((Boolean) enabledFlags.get(index))
		{
			showNotification(index);
		}
		else
		{
			cancelNotification(index);
		}
	}

	/**
	 * Reads all fourteen attributes of memo index, builds a RemoteViews layout, and posts it under
	 * the memo's id, so each memo owns one notification and reposting the same id replaces it in
	 * place. Called whenever a memo changes, moves or is reloaded.
	 */
	static void showNotification(int index)
	{
		int id = (Integer) memoIds.get(index);
		int icon = (Integer) icons.get(index);
		String iconPath = (String) iconNames.get(index);
		int size = (Integer) iconSizes.get(index);
		String title = (String) titles.get(index);
		String content = (String) contents.get(index);
		int titleColor = (Integer) titleColors.get(index);
		int contentColor = (Integer) contentColors.get(index);
		int backColor = (Integer) backColors.get(index);
		int titleSize = (Integer) titleSizes.get(index);
		int titleStyle = (Integer) titleFonts.get(index);
		int contentSize = (Integer) contentSizes.get(index);
		int contentStyle = (Integer) contentFonts.get(index);
		NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);

		int layout = R.layout.barmemo_notibar_3;
		// iconSizes values 1 to 5 pick one of five layouts; any other value falls back to the
		// size-3 layout, which is also the initial value.
		switch (size)
		{
			case 1:
				layout = R.layout.barmemo_notibar_1;
				break;
			case 2:
				layout = R.layout.barmemo_notibar_2;
				break;
			case 3:
				layout = R.layout.barmemo_notibar_3;
				break;
			case 4:
				layout = R.layout.barmemo_notibar_4;
				break;
			case 5:
				layout = R.layout.barmemo_notibar_5;
				break;
			default:
				layout = R.layout.barmemo_notibar_3;
				break;
		}

		RemoteViews views = new RemoteViews(appContext.getPackageName(), layout);

		// The remove button's broadcast carries both the current index and the id. The memo id is
		// the request code, so each memo gets its own PendingIntent; with FLAG_UPDATE_CURRENT a
		// repost replaces the extras of that memo's earlier intent instead of reusing stale ones.
		Intent intent = new Intent(appContext, BarMemoButtonListenerRemove.class);
		intent.setAction("wan.util.barmemo.ACTION_REMOVE");
		intent.putExtra("REMOVE_INDEX", index);
		intent.putExtra("REMOVE_ID", id);

		PendingIntent pIntentRemove;
		// From Android 12 (API S) a PendingIntent must declare its mutability, so FLAG_MUTABLE is
		// added there; older versions reject no flag and get only FLAG_UPDATE_CURRENT.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
		{
			pIntentRemove = PendingIntent.getBroadcast(appContext, id, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

		}
		else
		{
			pIntentRemove = PendingIntent.getBroadcast(appContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		views.setOnClickPendingIntent(R.id.imageRemove, pIntentRemove);

		// The edit intent takes title and content from the saved MEMO_TITLE and MEMO_CONTENT keys
		// for this index, so it reflects the last saveMemos rather than the in-memory lists.
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
		Intent intentEdit = new Intent(appContext, BarMemoNewTitleContentActivity.class);
		intentEdit.putExtra("EDIT_INDEX", index);
		intentEdit.putExtra("EDIT_TITLE",
				pref.getString("MEMO_TITLE" + index, appContext.getResources().getString(R.string.str_barmemo_memo_title)));
		intentEdit.putExtra("EDIT_CONTENT",
				pref.getString("MEMO_CONTENT" + index, appContext.getResources().getString(R.string.str_barmemo_memo_content)));
		intentEdit.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intentEdit.setAction("wan.util.barmemo.ACTION_EDIT");

		PendingIntent pIntentEdit;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
		{
			pIntentEdit = PendingIntent.getActivity(appContext, id, intentEdit, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

		}
		else
		{
			pIntentEdit = PendingIntent.getActivity(appContext, id, intentEdit, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		views.setOnClickPendingIntent(R.id.imageEdit, pIntentEdit);

		// An icon name other than "icon" is resolved to a drawable id by name at post time, so the
		// stored id in icons is only used for the app icon; getIdentifier returns 0 when no
		// drawable has that name.
		if (!iconPath.equals("icon"))
		{
			icon = appContext.getResources().getIdentifier(iconPath, "drawable", appContext.getPackageName());
		}
		views.setImageViewResource(R.id.custom_noti_icon, icon);
		views.setInt(R.id.custom_noti_back, "setBackgroundColor", backColor);
		// Title and content are drawn into bitmaps so the memo's own size, color, font and skew
		// apply inside the notification, which plain text views in RemoteViews would not allow.
		views.setImageViewBitmap(R.id.custom_noti_title, renderTextBitmap(appContext, title, titleColor, titleSize, titleStyle));
		views.setImageViewBitmap(R.id.custom_noti_content, renderTextBitmap(appContext, content, contentColor, contentSize, contentStyle));

		// Tapping the notification body opens this list. Request code 0 is shared by all memos,
		// which is harmless because the intent carries no extras.
		Intent intentControl = new Intent(appContext, BarMemoListActivity.class);
		PendingIntent pIntentCont;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
		{
			pIntentCont = PendingIntent.getActivity(appContext, 0, intentControl, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

		}
		else
		{
			pIntentCont = PendingIntent.getActivity(appContext, 0, intentControl, PendingIntent.FLAG_UPDATE_CURRENT);
		}

		NotificationCompat.BigTextStyle notiStyle = new NotificationCompat.BigTextStyle();
		notiStyle.setBigContentTitle(title);
		notiStyle.bigText(content);


		// key_barmemo_importance holds an index into nmPriority: "0" high, "1" default, "2" low
		// (the default). Values outside 0 to 2 fall back to index 0.
		String nm = PreferenceManager.getDefaultSharedPreferences(appContext).getString("key_barmemo_importance", "2");

		int nmIndex = Integer.parseInt(nm);
		int[] nmPriority = new int[] { Notification.PRIORITY_HIGH, Notification.PRIORITY_DEFAULT, Notification.PRIORITY_LOW };

		if (nmIndex < 0 || nmIndex >= 3)
		{
			nmIndex = 0;
		}

		NotificationCompat.Builder notiBuilder;

		// From Android O a notification needs a channel, so the builder gets
		// BarMemoApplication.channelId; the older branch builds without a channel and also decodes
		// the icon into a Bitmap for the builder.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			notiBuilder = new NotificationCompat.Builder(appContext, BarMemoApplication.channelId).setContentTitle(title).setContentText(content).setStyle(notiStyle)
					.setWhen(0)
					.setSmallIcon(icon)
					.setAutoCancel(false)
					.setOngoing(true)
					.setPriority(nmPriority[nmIndex])
					.setContentIntent(pIntentCont);

		}
		else
		{
			notiBuilder = new NotificationCompat.Builder(appContext).setContentTitle(title).setContentText(content).setStyle(notiStyle).setWhen(0)
					.setSmallIcon(icon)
					.setLargeIcon(BitmapFactory.decodeResource(appContext.getResources(), icon))
					.setAutoCancel(false)
					.setOngoing(true)
					.setPriority(nmPriority[nmIndex])
					.setContentIntent(pIntentCont);
		}

		// The ic_memo_trans icon removes the icon view from the layout and forces PRIORITY_MIN;
		// every other icon is decoded to a Bitmap and keeps the priority chosen from the
		// preference.
		if (icon != R.drawable.ic_memo_trans)
		{
			notiBuilder.setLargeIcon(BitmapFactory.decodeResource(appContext.getResources(), icon));
			notiBuilder.setPriority(nmPriority[nmIndex]);

		}
		else
		{
			views.setViewVisibility(R.id.custom_noti_icon, View.GONE);

			notiBuilder.setPriority(Notification.PRIORITY_MIN);
		}

		notiBuilder.setCustomContentView(views);

		Notification noti = notiBuilder.build();
		// FLAG_NO_CLEAR is set after the build, so clearing all notifications leaves memo
		// notifications in place; only the remove button or a cancel by id takes them down. The
		// same views serve as the expanded layout.
		noti.flags |= Notification.FLAG_NO_CLEAR;
		noti.bigContentView = views;
		notificationManager.notify(id, noti);
	}

	/**
	 * Returns true only when the int key_barmemo_icon is nonzero; a missing key reads as 0 and
	 * gives false. resetMemos uses it to decide whether slot 0 becomes the app-icon memo.
	 */
	public static boolean isIconVisible()
	{
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
		int visibility = pref.getInt("key_barmemo_icon", 0);
		if (visibility != 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * The subject is "[[app name]]" and the body is "[title]\n" followed by the content, with the
	 * title line left out when title is null or empty: title "Milk", content "2L" gives
	 * "[Milk]\n2L". Any exception from starting the chooser is swallowed.
	 */
	private void shareMemo(String title, String content)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");

		String strAppName = getResources().getString(R.string.str_app_name);
		String strShare = getResources().getString(R.string.str_share);

		String strTitle = "[[" + strAppName + "]]";
		String strContent = "";
		if (title != null && !title.isEmpty())
		{
			strContent += "[" + title + "]\n";
		}
		strContent += content;

		intent.putExtra(Intent.EXTRA_SUBJECT, strTitle);
		intent.putExtra(Intent.EXTRA_TEXT, strContent);

		try
		{
			startActivity(Intent.createChooser(intent, strShare));
		}
		catch (Exception ex)
		{

		}
	}

	/**
	 * Same subject as shareMemo, but the body is passed through unchanged; used for the combined
	 * text built from the share screen's result.
	 */
	private void shareText(String strContent)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");

		String strAppName = getResources().getString(R.string.str_app_name);
		String strShare = getResources().getString(R.string.str_share);

		String strTitle = "[[" + strAppName + "]]";

		intent.putExtra(Intent.EXTRA_SUBJECT, strTitle);
		intent.putExtra(Intent.EXTRA_TEXT, strContent);

		try
		{
			startActivity(Intent.createChooser(intent, strShare));
		}
		catch (Exception ex)
		{

		}
	}

	/**
	 * memos holds MemoItem objects for the adapter and must stay index-aligned with the static
	 * lists; moves, deletes and adds update both.
	 */
	MemoListAdapter adapter;
	ArrayList memos;
	ListView list;
	/**
	 * Element i of every list below describes memo i. Any add, remove or swap must touch all
	 * fourteen, or later indexes drift apart. The lists are raw, so every read casts to Boolean,
	 * Integer or String.
	 */
	static ArrayList enabledFlags;
	static ArrayList memoIds;
	static ArrayList icons;
	static ArrayList iconNames;
	static ArrayList iconSizes;
	static ArrayList titles;
	static ArrayList contents;
	static ArrayList titleColors;
	static ArrayList contentColors;
	static ArrayList backColors;
	static ArrayList titleSizes;
	static ArrayList titleFonts;
	static ArrayList contentSizes;
	static ArrayList contentFonts;
	/**
	 * Filled by the delete and share screens with the saved MEMO_ICON_STRING values; kept apart
	 * from iconNames so those screens never lengthen the list above.
	 */
	static ArrayList memoIconStringList = new ArrayList();

	public BarMemoListActivity()
	{
		super();
	}

	/**
	 * Replaces all fourteen lists with new empty ones. It must run before loadMemos or resetMemos,
	 * which call clear() and add() on them; onResume calls it again when the lists are null.
	 */
	public static void initLists()
	{
		enabledFlags = new ArrayList();
		memoIds = new ArrayList();
		icons = new ArrayList();
		iconNames = new ArrayList();
		iconSizes = new ArrayList();
		titles = new ArrayList();
		contents = new ArrayList();
		titleColors = new ArrayList();
		contentColors = new ArrayList();
		backColors = new ArrayList();
		titleSizes = new ArrayList();
		titleFonts = new ArrayList();
		contentSizes = new ArrayList();
		contentFonts = new ArrayList();
	}

	/**
	 * Starts BarMemoService, which shows the saved memos and follows key_barmemo_on from then on.
	 */
	public static void restoreState()
	{
		appContext.startService(new Intent(appContext, BarMemoService.class));
	}

	/**
	 * Converts dp to pixels with the display density and truncates: 27dp at density 2.0 gives
	 * 54px, 25dp at density 1.5 gives 37.5 truncated to 37.
	 */
	public static int dpToPx(Context context, float dp)
	{
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	/**
	 * Counts enabled memos, and as a side effect posts or cancels the notification of every memo
	 * on the way. The loop is bounded by icons.size() and reads enabledFlags, so the lists must
	 * have equal length.
	 */
	public static int countEnabled()
	{
		int sum = 0;

		for (int i = 0; i < icons.size(); i++)
		{
			if ((boolean) enabledFlags.get(i) == true)
			{
				++sum;
			}

			updateNotification(i);
		}

		return sum;
	}

	/**
	 * Draws each line of text into a bitmap as wide as the display. Height is lines * px / 0.87,
	 * truncated; for two lines at 25dp and density 2.0, px is 50, the margin 50 / 9 = 5, the
	 * height (int)(100 / 0.87) = 114, and baselines start at y 50 and step by the paint's descent
	 * minus ascent.
	 */
	public static Bitmap renderTextBitmap(Context context, String text, int color, float textSize, int fontStyle)
	{
		int textSizePx = dpToPx(context, textSize);
		int marginPx = textSizePx / 9;

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setTextSize(textSizePx);

		// The MemoIconCatalog helpers decode fontStyle into a font index, a face, and bold and italic
		// bits. Bold with font index 0 uses fake bold on the default face; bold with any other
		// face creates its BOLD variant; non-bold always takes the face's NORMAL variant.
		int fontType = MemoIconCatalog.extractFontIndex(fontStyle);
		Typeface fontFace = MemoIconCatalog.getTypefaceForFlags(fontStyle);
		boolean isBold = MemoIconCatalog.isBold(fontStyle);
		boolean isItalic = MemoIconCatalog.isItalic(fontStyle);

		if (isBold)
		{
			if (fontType == 0)
			{
				paint.setFakeBoldText(true);
			}
			else
			{
				paint.setTypeface(Typeface.create(fontFace, Typeface.BOLD));
			}
		}
		else
		{
			paint.setTypeface(Typeface.create(fontFace, Typeface.NORMAL));
		}

		if (isItalic)
		{
			// Italic is produced by skewing the glyphs rather than by an italic typeface, so it
			// works with any face the helpers return.
			paint.setTextSkewX(-0.25f);
		}

		ArrayList items = new ArrayList();
		// String.split drops trailing empty strings, so trailing newlines add no lines, while
		// empty text still yields one empty line; "a\n\nb" gives three lines.
		String[] texts = text.split("\n");
		int totalLines = 0;
		for (final String s : texts)
		{
			items.add(s);
			totalLines++;
		}

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		final int width = wm.getDefaultDisplay().getWidth();

		int height = (int) (totalLines * (textSizePx) / 0.87);
		// height is 0 only when the text size converts to 0 pixels, for example a size of 0; the
		// method then returns null instead of creating a zero-sized bitmap.
		if (height == 0)
		{
			return null;
		}
		// ARGB_4444 uses two bytes per pixel, half the memory of ARGB_8888, for a bitmap as wide
		// as the screen.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(bitmap);

		float ypos = textSizePx;
		float xpos = marginPx;
		for (int i = 0; i < totalLines; i++)
		{
			canvas.drawText((String) items.get(i), xpos, ypos, paint);
			ypos = ypos + (paint.descent() - paint.ascent());
		}

		return bitmap;
	}

	/**
	 * Returns the smallest positive id not in memoIds by restarting the scan whenever the
	 * candidate is taken. With ids [1, 3, 2]: 1 found, try 2; 2 found, try 3; 3 found, try 4; 4
	 * free, return 4. With ids [2, 3] it returns 1. The loop bound is enabledFlags.size(), so both
	 * lists must be the same length.
	 */
	public static int nextId()
	{
		int id = 1;

		for (;;)
		{
			boolean found = false;
			for (int i = 0; i < enabledFlags.size(); i++)
			{
				if (((int) memoIds.get(i)) == id)
				{
					id++;
					found = true;
					break;
				}
			}

			if (found == false)
			{
				break;
			}
		}

		return id;
	}

	/**
	 * Cancels every notification this app has posted, including ids no longer present in memoIds.
	 */
	static void cancelAllNotifications()
	{
		NotificationManager notiManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
		notiManager.cancelAll();
	}

	/**
	 * Cancels by the memo's id, not its index, so it must run before the entry is removed from
	 * memoIds.
	 */
	static void cancelNotification(int index)
	{
		NotificationManager notiManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
		notiManager.cancel((int) memoIds.get(index));
	}

	/**
	 * Rebuilds the three default memos with ids 1, 2, 3 and default styles taken from the arrays
	 * by slot. It only changes the in-memory lists; nothing is written until saveMemos runs, for
	 * instance in onPause.
	 */
	public static void resetMemos()
	{
		int[] resIcons = new int[] { R.drawable.ic_memo_basic_heart, R.drawable.ic_memo_basic_shopping_basket, R.drawable.ic_memo_coquette_coffee_cup };
		String[] resIconNames = new String[] { "ic_memo_basic_heart", "ic_memo_basic_shopping_basket", "ic_memo_coquette_coffee_cup" };
		int[] resTitleColors = new int[] { 0xff000000, 0xff000000, 0xffffffff };
		int[] resContentColors = new int[] { 0xff000000, 0xff000000, 0xffffffff };
		int[] resBackColors = new int[] { 0xffffffcc, 0xffffffff, 0xff000000 };

		enabledFlags.clear();
		memoIds.clear();
		icons.clear();
		iconNames.clear();
		iconSizes.clear();
		titles.clear();
		contents.clear();
		titleColors.clear();
		contentColors.clear();
		backColors.clear();
		titleSizes.clear();
		titleFonts.clear();
		contentSizes.clear();
		contentFonts.clear();

		int i = 0;
		// When the icon preference is on, slot 0 becomes an enabled memo with the app icon whose
		// text, colors and sizes come from the key_barmemo_* preferences, falling back to the
		// slot-0 array values.
		boolean iconVisible = isIconVisible();
		if (iconVisible == true)
		{
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
			enabledFlags.add(i, true);
			memoIds.add(i, 1);
			icons.add(i, R.drawable.icon);
			iconNames.add(i, "icon");
			iconSizes.add(i, 3);
			titles.add(i, pref.getString("key_barmemo_memo_title", appContext.getResources().getString(R.string.str_barmemo_memo_title)));
			contents.add(i, pref.getString("key_barmemo_memo_content", appContext.getResources().getString(R.string.str_barmemo_memo_content)));
			backColors.add(i, pref.getInt("key_barmemo_back_color", resBackColors[i]));
			titleColors.add(i, pref.getInt("key_barmemo_title_color", resTitleColors[i]));
			contentColors.add(i, pref.getInt("key_barmemo_content_color", resContentColors[i]));
			titleSizes.add(i, pref.getInt("key_barmemo_title_size", 27));
			titleFonts.add(i, 1);
			contentSizes.add(i, pref.getInt("key_barmemo_content_size", 25));
			contentFonts.add(i, 0);

			++i;
		}

		// The loop resumes from the current i, so the app-icon memo replaces default slot 0
		// instead of being added; the list always ends with three entries.
		for (; i < resIcons.length; i++)
		{
			enabledFlags.add(i, false);
			memoIds.add(i, (i + 1));
			icons.add(i, resIcons[i]);
			iconNames.add(i, resIconNames[i]);
			iconSizes.add(i, 3);

			titles.add(i, appContext.getResources().getString(R.string.str_barmemo_memo_title));
			contents.add(i, appContext.getResources().getString(R.string.str_barmemo_memo_content));
			titleColors.add(i, resTitleColors[i]);
			contentColors.add(i, resContentColors[i]);
			backColors.add(i, resBackColors[i]);
			titleSizes.add(i, 27);
			titleFonts.add(i, 1);
			contentSizes.add(i, 25);
			contentFonts.add(i, 0);
		}
	}

	/**
	 * A missing or zero MEMO_NUM means nothing was saved yet, so the defaults are built instead,
	 * with any exception from that swallowed. Otherwise every list is cleared and refilled from
	 * the keys suffixed 0 to MEMO_NUM - 1, with the shown defaults for keys that are absent.
	 */
	public static void loadMemos()
	{
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
		int size = pref.getInt("MEMO_NUM", 0);
		if (size == 0)
		{
			try
			{
				resetMemos();
			}
			catch (Exception ex)
			{

			}
		}
		else
		{
			enabledFlags.clear();
			memoIds.clear();
			icons.clear();
			iconNames.clear();
			iconSizes.clear();
			titles.clear();
			contents.clear();
			titleColors.clear();
			contentColors.clear();
			backColors.clear();
			titleSizes.clear();
			titleFonts.clear();
			contentSizes.clear();
			contentFonts.clear();

			for (int i = 0; i < size; i++)
			{
				// A stored id of 0 means no id was saved; nextId then picks the smallest id not
				// used by the entries already loaded at lower indexes.
				int fid = pref.getInt("MEMO_ID" + i, 0);
				if (fid == 0)
				{
					fid = nextId();
				}
				memoIds.add(i, fid);
				enabledFlags.add(i, pref.getBoolean("MEMO_ON" + i, false));
				icons.add(i, pref.getInt("MEMO_ICON" + i, R.drawable.icon));
				iconNames.add(i, pref.getString("MEMO_ICON_STRING" + i, "icon"));
				iconSizes.add(i, pref.getInt("MEMO_ICON_SIZE" + i, 3));
				titles.add(i, pref.getString("MEMO_TITLE" + i, appContext.getResources().getString(R.string.str_barmemo_memo_title)));
				contents.add(i, pref.getString("MEMO_CONTENT" + i, appContext.getResources().getString(R.string.str_barmemo_memo_content)));
				titleColors.add(i, pref.getInt("MEMO_TITLE_COLOR" + i, 0xffffffcc));
				contentColors.add(i, pref.getInt("MEMO_CONTENT_COLOR" + i, 0xffaaaa88));
				backColors.add(i, pref.getInt("MEMO_BACK_COLOR" + i, 0xff000000));

				titleSizes.add(i, pref.getInt("MEMO_TITLE_SIZE" + i, 27));
				titleFonts.add(i, pref.getInt("MEMO_TITLE_FONT" + i, 1));
				contentSizes.add(i, pref.getInt("MEMO_CONTENT_SIZE" + i, 25));
				contentFonts.add(i, pref.getInt("MEMO_CONTENT_FONT" + i, 0));
			}
		}
	}

	/**
	 * In-memory copy of the RUN preference; incrementRunCount reloads and bumps it, and the rating
	 * cancel and the offline skip lower it and write it back.
	 */
	static int runs = 1;



	/**
	 * The dialog cannot be cancelled by back or an outside touch; its only button opens the app's
	 * notification settings. From Android M it uses the holo light theme.
	 */
	public void showNotificationPermissionDialog(Context context)
	{
		AlertDialog.Builder alertDialogBuilder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			alertDialogBuilder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
		}
		else
		{
			alertDialogBuilder = new AlertDialog.Builder(context);
		}

		alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
			}
		});
		alertDialogBuilder.setTitle(context.getString(R.string.str_notification_permission_setting));
		alertDialogBuilder.setMessage(context.getString(R.string.str_notification_permission_message));
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setPositiveButton(context.getString(R.string.str_notification_permission_setting), new DialogInterface.OnClickListener()
		{
			public void onClick(final DialogInterface dialog, final int id)
			{
				openNotificationSettings(context);
			}
		});
		alertDialogBuilder.show();
	}

	/**
	 * Removes index from all fourteen lists, shifting later memos down by one. Callers remove the
	 * same index from memos and cancel the notification first, since the cancel needs the id still
	 * in memoIds.
	 */
	public void removeMemo(int index)
	{
		enabledFlags.remove(index);
		memoIds.remove(index);
		icons.remove(index);
		iconNames.remove(index);
		iconSizes.remove(index);
		titles.remove(index);
		contents.remove(index);
		titleColors.remove(index);
		contentColors.remove(index);
		backColors.remove(index);
		titleSizes.remove(index);
		titleFonts.remove(index);
		contentSizes.remove(index);
		contentFonts.remove(index);

	}

	/**
	 * Does nothing when notifications are already enabled. Both branches use the same settings
	 * action; API 26 and up name the package with EXTRA_APP_PACKAGE, older versions with the
	 * "app_package" and "app_uid" extras.
	 */
	public void openNotificationSettings(Context context)
	{
		if (!areNotificationsEnabled(context))
		{
			Intent intent = new Intent();

			if (android.os.Build.VERSION.SDK_INT >= 26)
			{
				intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
				intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
			}
			else
			{
				intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
				intent.putExtra("app_package", context.getPackageName());
				intent.putExtra("app_uid", context.getApplicationInfo().uid);
			}

			context.startActivity(intent);
		}
	}

	/**
	 * Writes MEMO_NUM and each memo's keys suffixed by its index, then commits synchronously. Keys
	 * from a longer earlier list are left behind but never read, since loadMemos stops at
	 * MEMO_NUM: saving 3 memos after 5 leaves the keys for 3 and 4 unused.
	 */
	public void saveMemos()
	{
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
		SharedPreferences.Editor editor = pref.edit();

		editor.putInt("MEMO_NUM", icons.size());
		for (int i = 0; i < icons.size(); i++)
		{
			editor.putBoolean("MEMO_ON" + i, (boolean) enabledFlags.get(i));
			editor.putInt("MEMO_ID" + i, (int) memoIds.get(i));
			editor.putInt("MEMO_ICON" + i, (int) icons.get(i));
			editor.putString("MEMO_ICON_STRING" + i, (String) iconNames.get(i));
			editor.putInt("MEMO_ICON_SIZE" + i, (int) iconSizes.get(i));
			editor.putString("MEMO_TITLE" + i, (String) titles.get(i));
			editor.putString("MEMO_CONTENT" + i, (String) contents.get(i));
			editor.putInt("MEMO_TITLE_COLOR" + i, (int) titleColors.get(i));
			editor.putInt("MEMO_CONTENT_COLOR" + i, (int) contentColors.get(i));
			editor.putInt("MEMO_BACK_COLOR" + i, (int) backColors.get(i));
			editor.putInt("MEMO_TITLE_SIZE" + i, (int) titleSizes.get(i));
			editor.putInt("MEMO_TITLE_FONT" + i, (int) titleFonts.get(i));
			editor.putInt("MEMO_CONTENT_SIZE" + i, (int) contentSizes.get(i));
			editor.putInt("MEMO_CONTENT_FONT" + i, (int) contentFonts.get(i));
		}

		editor.commit();
	}

	/**
	 * Changes only the flag; callers must repost or cancel the notification and save.
	 */
	void setEnabled(int position, boolean enabled)
	{
		enabledFlags.set(position, enabled);
	}

	/**
	 * The share screen returns the selected indexes as SHARE_LIST, handled by request code 4 in
	 * onActivityResult.
	 */
	public void shareApp()
	{
		Intent intent = new Intent(appContext, ShareActivity.class);
		startActivityForResult(intent, 4);
	}

	/**
	 * Passes every field of the memo at position to the config screen under request code 3.
	 * editingIndex is recorded before the start so that a cancelled result after a theme change
	 * can reopen the same memo; any exception from starting the activity is swallowed.
	 */
	public void openEditor(int position)
	{
		Intent intent = new Intent(appContext, BarMemoConfigActivity.class);
		intent.putExtra("MEMO_INDEX", position);
		intent.putExtra("MEMO_ON", (Serializable) enabledFlags.get(position));
		intent.putExtra("MEMO_ID", (Serializable) memoIds.get(position));
		intent.putExtra("MEMO_ICON", (Serializable) icons.get(position));
		intent.putExtra("MEMO_ICON_STRING", (String) iconNames.get(position));
		intent.putExtra("MEMO_ICON_SIZE", (Serializable) iconSizes.get(position));
		intent.putExtra("MEMO_TITLE", (String) titles.get(position));
		intent.putExtra("MEMO_CONTENT", (String) contents.get(position));
		intent.putExtra("MEMO_TITLE_COLOR", (Serializable) titleColors.get(position));
		intent.putExtra("MEMO_CONTENT_COLOR", (Serializable) contentColors.get(position));
		intent.putExtra("MEMO_BACK_COLOR", (Serializable) backColors.get(position));
		intent.putExtra("MEMO_TITLE_SIZE", (Serializable) titleSizes.get(position));
		intent.putExtra("MEMO_TITLE_FONT", (Serializable) titleFonts.get(position));
		intent.putExtra("MEMO_CONTENT_SIZE", (Serializable) contentSizes.get(position));
		intent.putExtra("MEMO_CONTENT_FONT", (Serializable) contentFonts.get(position));

		try
		{
			editingIndex = position;
			startActivityForResult(intent, 3);
		}
		catch (Exception e)
		{

		}
	}

	/**
	 * The typed read checks the element's type before the swap; the order of pos1 and pos2 does
	 * not matter.
	 */
	public void swapBooleans(ArrayList list, int pos1, int pos2)
	{
		boolean buff = (boolean) list.get(pos1);
		list.set(pos1, list.get(pos2));
		list.set(pos2, buff);
	}

	public void swapIntegers(ArrayList list, int pos1, int pos2)
	{
		int buff = (int) list.get(pos1);
		list.set(pos1, list.get(pos2));
		list.set(pos2, buff);
	}

	public void swapStrings(ArrayList list, int pos1, int pos2)
	{
		String buff = (String) list.get(pos1);
		list.set(pos1, list.get(pos2));
		list.set(pos2, buff);
	}

	/**
	 * Swaps memo position with the one below across all fourteen lists; the last position, bounded
	 * by memos.size(), is left unchanged.
	 */
	public void moveDown(int position)
	{
		if (position < memos.size() - 1)
		{
			swapBooleans(enabledFlags, position + 1, position);
			swapIntegers(memoIds, position + 1, position);
			swapIntegers(icons, position + 1, position);
			swapStrings(iconNames, position + 1, position);
			swapIntegers(iconSizes, position + 1, position);
			swapStrings(titles, position + 1, position);
			swapStrings(contents, position + 1, position);
			swapIntegers(titleColors, position + 1, position);
			swapIntegers(contentColors, position + 1, position);
			swapIntegers(backColors, position + 1, position);
			swapIntegers(titleSizes, position + 1, position);
			swapIntegers(titleFonts, position + 1, position);
			swapIntegers(contentSizes, position + 1, position);
			swapIntegers(contentFonts, position + 1, position);
		}
	}

	/**
	 * Swaps memo position with the one above across all fourteen lists; position 0 is left
	 * unchanged.
	 */
	public void moveUp(int position)
	{
		if (position > 0)
		{
			swapBooleans(enabledFlags, position - 1, position);
			swapIntegers(memoIds, position - 1, position);
			swapIntegers(icons, position - 1, position);
			swapStrings(iconNames, position - 1, position);
			swapIntegers(iconSizes, position - 1, position);
			swapStrings(titles, position - 1, position);
			swapStrings(contents, position - 1, position);
			swapIntegers(titleColors, position - 1, position);
			swapIntegers(contentColors, position - 1, position);
			swapIntegers(backColors, position - 1, position);
			swapIntegers(titleSizes, position - 1, position);
			swapIntegers(titleFonts, position - 1, position);
			swapIntegers(contentSizes, position - 1, position);
			swapIntegers(contentFonts, position - 1, position);
		}
	}

	/**
	 * Reads RUN (default 1), adds one, wraps modulo runCycle and commits, so the first launch
	 * stores 2. The static runs is overwritten with the stored value, so changes to runs last only
	 * when they are also written to RUN.
	 */
	public void incrementRunCount(Context context)
	{
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		runs = pref.getInt("RUN", 1);
		runs = (runs + 1) % runCycle;
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("RUN", runs);
		editor.commit();
	}

	/**
	 * "Later" calls cancel, so the cancel listener lowers runs by ratingStep and saves it. "Done"
	 * also calls cancel, so it lowers runs too, then sets RATING_DONE, which stops onResume from
	 * ever showing the dialog again. The rate button opens the store, which bumps the run count
	 * when it succeeds.
	 */
	public void showRatingDialog()
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(BarMemoListActivity.this);

		alert.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				runs -= ratingStep;
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("RUN", runs);
				editor.commit();
			}
		});

		alert.setTitle(getResources().getString(R.string.str_rate_title));
		alert.setMessage(getResources().getString(R.string.str_rate_msg));

		alert.setNegativeButton(getResources().getString(R.string.str_rate_stars), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				openStore(appContext, R.string.str_config_etc_market_url, R.string.str_config_etc_google_url, R.string.str_config_etc_tstore_url);
			}
		});

		alert.setPositiveButton(getResources().getString(R.string.str_rate_later), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				dialog.cancel();
			}
		});

		alert.setNeutralButton(getResources().getString(R.string.str_rate_done), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				dialog.cancel();

				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
				SharedPreferences.Editor editor = pref.edit();
				editor.putBoolean("RATING_DONE", true);
				editor.commit();
			}
		});

		alert.show();
	}

	/**
	 * Versions are shown as "0.6." plus the version code: installed 41 and latest 42 display
	 * 0.6.41 and 0.6.42. "No" stores latestVersion in UPDATE_DONE, so UpdateCheckThread stays
	 * silent until a newer code appears.
	 */
	public void showUpdateDialog()
	{
		AlertDialog.Builder alert;
		alert = new AlertDialog.Builder(appContext, AlertDialog.THEME_HOLO_LIGHT);

		alert.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
			}
		});

		alert.setTitle(getResources().getString(R.string.str_update_title));
		alert.setMessage(getResources().getString(R.string.str_update_msg) + "\n" + getResources().getString(R.string.str_update_device_version) + ": 0.6."
				+ installedVersion + "\n" + getResources().getString(R.string.str_update_latest_version) + ": 0.6." + latestVersion);

		alert.setNegativeButton(getResources().getString(R.string.str_update_now), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				openStore(appContext, R.string.str_config_etc_market_url, R.string.str_config_etc_google_url, R.string.str_config_etc_tstore_url);
			}
		});

		alert.setPositiveButton(getResources().getString(R.string.str_update_later), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				dialog.cancel();
			}
		});

		alert.setNeutralButton(getResources().getString(R.string.str_update_no), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				dialog.cancel();

				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("UPDATE_DONE", latestVersion);
				editor.commit();
			}
		});

		alert.show();
	}

	/**
	 * Each link is tried with startActivity and the next one only when that throws, for example
	 * when no app handles the URI; every successful open bumps the run count. In the chooser the
	 * first button tries market_url then google_url, and the second tries tstore_url, then
	 * market_url, then google_url.
	 */
	public void openStore(Context context, int market_url, int google_url, int tstore_url)
	{
		if (!storeChooserEnabled)
		{
			String link = getResources().getString(market_url);
			Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
				try
				{
					marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(marketIntent);
					incrementRunCount(getBaseContext());
				}
				catch (Exception ex1)
				{
					String link2 = getResources().getString(google_url);
					Intent marketIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(link2));
					try
					{
						marketIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(marketIntent2);
						incrementRunCount(getBaseContext());
					}
					catch (Exception ex2)
					{
					}
				}
		}
		else
		{
			AlertDialog.Builder alertDialogBuilder;
			alertDialogBuilder = new AlertDialog.Builder(context);

			alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				@Override
				public void onCancel(DialogInterface dialog)
				{
					dialog.cancel();
				}
			});

			alertDialogBuilder.setTitle(context.getResources().getString(R.string.str_select));

			alertDialogBuilder.setNegativeButton(context.getResources().getString(R.string.str_google_play), new DialogInterface.OnClickListener()
			{
				public void onClick(final DialogInterface dialog, final int id)
				{
					String link1 = getResources().getString(market_url);
					Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link1));
					try
					{
						marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(marketIntent);
						dialog.cancel();
						incrementRunCount(getBaseContext());
					}
					catch (Exception ex)
					{
						String link2 = getResources().getString(google_url);
						Intent marketIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(link2));
						try
						{
							marketIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(marketIntent2);
							dialog.cancel();
							incrementRunCount(getBaseContext());
						}
						catch (Exception ex2)
						{
						}
					}
					dialog.dismiss();
				}
			});
			alertDialogBuilder.setPositiveButton(context.getResources().getString(R.string.str_one_store), new DialogInterface.OnClickListener()
			{
				public void onClick(final DialogInterface dialog, final int id)
				{
					String link1 = getResources().getString(tstore_url);
					Intent tstoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link1));
					try
					{
						tstoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(tstoreIntent);
						dialog.cancel();
						incrementRunCount(getBaseContext());
					}
					catch (Exception ex)
					{
						String link2 = getResources().getString(market_url);
						Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link2));
						try
						{
							marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(marketIntent);
							dialog.cancel();
							incrementRunCount(getBaseContext());
						}
						catch (Exception ex2)
						{
							String link3 = getResources().getString(google_url);
							Intent marketIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(link3));
							try
							{
								marketIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(marketIntent2);
								dialog.cancel();
								incrementRunCount(getBaseContext());
							}
							catch (Exception ex3)
							{
							}
						}
					}
					dialog.dismiss();
				}
			});
			alertDialogBuilder.show();
		}
	}

	/**
	 * Rebuilds the 1x1 widget with a click broadcast and sets icon_on when key_barmemo_on is true
	 * (default true) or bOn is true, otherwise icon_off. onCreate passes true, so it always shows
	 * icon_on from there. All instances of BarMemoWidget1x1 are updated.
	 */
	public void updateWidget(Context context, boolean bOn)
	{
		Intent widgetIntent = new Intent(context, BarMemoWidget1x1.class);
		widgetIntent.setAction("wan.util.barmemo.ACTION_CLICK");
		PendingIntent widgetPI;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
		{
			widgetPI = PendingIntent.getBroadcast(context, 0, widgetIntent, PendingIntent.FLAG_MUTABLE| PendingIntent.FLAG_UPDATE_CURRENT);
		}
		else
		{
			widgetPI = PendingIntent.getBroadcast(context, 0, widgetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.barmemo_widget1x1);
		remoteViews.setOnClickPendingIntent(R.id.icon, widgetPI);

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		boolean bEnabled = pref.getBoolean("key_barmemo_on", true);
		if (bEnabled == true || bOn == true)
		{
			remoteViews.setImageViewResource(R.id.icon, R.drawable.icon_on);
		}
		else
		{
			remoteViews.setImageViewResource(R.id.icon, R.drawable.icon_off);
		}
		widgetManager.updateAppWidget(new ComponentName(context, BarMemoWidget1x1.class), remoteViews);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Theme and language are applied before super.onCreate and setContentView, because a theme
		// set later does not affect views already inflated. Theme "0" is white, "1" black, and any
		// other value keeps the manifest theme.
		int styleIndex = 0;
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String Theme = prefs.getString("key_barmemo_theme", "0");
		String Language = prefs.getString("config_language_type", "0");

		styleIndex = Integer.parseInt(Theme);

		int langIndex = Integer.parseInt(Language);
		BarMemoApplication.setLanguage(this, langIndex);

		switch (styleIndex)
		{
			case 0:
				setTheme(R.style.MyWhiteTheme);
				break;
			case 1:
				setTheme(R.style.MyBlackTheme);
				break;
		}
		super.onCreate(savedInstanceState);

		// appContext must be set before initLists, loadMemos and loadMemoItems, which read it
		// through the static helpers.
		BarMemoListActivity.appContext = this;
		setContentView(R.layout.barmemo_list);

		ads = new WanAds(this);


		incrementRunCount(this);

		// Order matters: empty lists first, then saved or default memos, then the adapter and
		// notifications, which also need the list view inflated by setContentView.
		initLists();
		loadMemos();
		loadMemoItems();

		updateWidget(appContext, true);
		restoreState();


		findViewById(R.id.imageDot).setOnClickListener(clickListener);
		findViewById(R.id.imageAdd).setOnClickListener(clickListener);

		// A forced check skips the network test; otherwise the thread starts only when MemoIconCatalog
		// reports a network.
		if (forceUpdateCheck == true)
		{
			startUpdateThread();
		}
		else if (MemoIconCatalog.isNetworkAvailable(this) == true)
		{
			startUpdateThread();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.list_option, menu);
		return true;
	}

	@Override
	public void onDestroy()
	{
		// The banner is destroyed after super.onDestroy, and any exception from doing so is
		// swallowed.
		super.onDestroy();

		try
		{
			if (BarMemoListActivity.ads != null)
			{
				BarMemoListActivity.ads.destroyBanner();
			}
		}
		catch (Exception ex)
		{

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Same actions as the dot popup, including the reset confirmation that cancels all
		// notifications before resetting; always returns true.
		switch (item.getItemId())
		{
			case R.id.listOptionAdd:
				addMemo();
				break;

			case R.id.listOptionReset:
				new AlertDialog.Builder(BarMemoListActivity.this).setTitle(getResources().getString(R.string.str_reset))
						.setPositiveButton(getResources().getString(android.R.string.yes), new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								cancelAllNotifications();
								Toast.makeText(getBaseContext(), getResources().getString(R.string.str_reset_default), Toast.LENGTH_LONG).show();
								resetMemos();
								loadMemoItems();
								dialog.dismiss();
							}
						}).setNegativeButton(getResources().getString(android.R.string.no), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				}).create().show();
				break;

			case R.id.listOptionDel:
				openDeleteScreen();
				break;

			case R.id.listOptionShare:
				shareApp();
				break;

			case R.id.listOptionLicense:
				LicenseDialog.createLicenseDialog(appContext).show();
				break;

		}

		return true;
	}

	@Override
	public void onPause()
	{
		// Memos are saved every time the activity leaves the foreground; this is the only save
		// after an in-list delete, and any exception is swallowed.
		super.onPause();

		ads.pauseBanner();

		try
		{
			saveMemos();
		}
		catch (Exception ex)
		{

		}
	}

	private final long startupDelay = 2000;
	private long lastActionTime = 0;

	@Override
	protected void onResume()
	{
		super.onResume();

		ads.resumeBanner();

		// Runs on every resume, so the permission dialog appears again each time while
		// notifications stay disabled.
		checkNotificationPermission(this);

		// When the static lists are null they are rebuilt the same way onCreate does.
		if (icons == null || titles == null || contents == null)
		{
			initLists();
			loadMemos();
			loadMemoItems();
		}

		// On every ratingInterval-th run the prompt shows if online and not yet rated. Offline,
		// runs drops by ratingSkip and is saved, so the check comes back after that many launches:
		// runs 60 offline becomes 55.
		if ((runs % ratingInterval) == 0)
		{
			if (MemoIconCatalog.isNetworkAvailable(this) == true)
			{
				boolean ratingDone = prefs.getBoolean("RATING_DONE", false);
				if (!ratingDone)
				{
					showRatingDialog();
				}
			}
			else
			{
				runs -= ratingSkip;
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("RUN", runs);
				editor.commit();
			}
		}
	}

	/**
	 * Replaces memos with fresh MemoItem copies of the static lists, reposts or cancels each
	 * memo's notification, then attaches a new adapter and registers the list for the long-press
	 * menu.
	 */
	public void loadMemoItems()
	{
		memos = new ArrayList();
		for (int i = 0; i < icons.size(); i++)
		{
			MemoItem memo = new MemoItem((boolean) enabledFlags.get(i), (int) memoIds.get(i), (int) icons.get(i), (String) iconNames.get(i),
					(int) iconSizes.get(i), (String) titles.get(i), (String) contents.get(i),
					(int) titleColors.get(i),
					(int) contentColors.get(i),
					(int) backColors.get(i),
					(int) titleSizes.get(i),
					(int) titleFonts.get(i),
					(int) contentSizes.get(i),
					(int) contentFonts.get(i));
			memos.add(memo);

			updateNotification(i);
		}

		adapter = new MemoListAdapter(this, R.layout.barmemo_item, memos);
		list = (ListView) findViewById(R.id.list);
		list.setAdapter(adapter);

		registerForContextMenu(list);
	}

	public void startUpdateThread()
	{
		// The Handler is created on the calling thread, which is the main thread in onCreate, so
		// handleMessage runs there and may show the dialog. what 1 means a newer version that the
		// user has not declined.
		updateHandler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				if (forceUpdateCheck == true)
				{
					showUpdateDialog();
				}
				else
				{
					if (msg.what == 1)
					{
						showUpdateDialog();
					}
				}

			}
		};

		updateThread = new UpdateCheckThread(updateHandler);
		updateThread.start();
	}

	/**
	 * Inner thread that writes the outer activity's latestVersion and installedVersion before
	 * sending its message.
	 */
	class UpdateCheckThread extends Thread
	{
		Handler handler;

		UpdateCheckThread(Handler h)
		{
			handler = h;
		}

		/**
		 * what stays 0 unless the fetched version exceeds both the installed versionCode and
		 * UPDATE_DONE: installed 41, latest 42 and UPDATE_DONE 42 leave it at 0. Any exception
		 * also leaves 0, and a message is always sent.
		 */
		public void run()
		{
			Message msg = new Message();
			int newver = 0;

			msg.what = 0;

			try
			{
				latestVersion = fetchLatestVersion();

				PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);

				newver = installedVersion = pi.versionCode;

				if (latestVersion > newver)
				{
					newver = prefs.getInt("UPDATE_DONE", 0);

					if (latestVersion > newver)
					{
						msg.what = 1;
					}
				}
			}
			catch (Exception ex)
			{
			}

			handler.sendMessage(msg);
		}
	}

	public boolean areNotificationsEnabled(Context context)
	{
		NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);
		boolean areNotificationsEnabled = managerCompat.areNotificationsEnabled();
		if (areNotificationsEnabled)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Shows the permission dialog whenever notifications are disabled for the app.
	 */
	public void checkNotificationPermission(Context context)
	{
		if (!areNotificationsEnabled(context))
		{
			showNotificationPermissionDialog(context);
		}
	}

	/**
	 * Downloads the page at str_config_etc_google_url into one string, joining lines with "\n". A
	 * failed connection leaves the page empty or partial, after which the parse below throws and
	 * the method returns 0.
	 */
	int fetchLatestVersion()
	{
		StringBuilder page = new StringBuilder();
		try
		{
			URLConnection connection = new URL(getResources().getString(R.string.str_config_etc_google_url)).openConnection();
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			while (true)
			{
				String line = reader.readLine();
				if (line == null)
				{
					break;
				}
				page.append(line + "\n");
			}
			reader.close();
		}
		catch (Exception ex)
		{
		}

		// The store page lists the published version as "0.6.<n>" after this marker text
		int version;
		try
		{
			// Text after the marker up to the next "<" following "0.6." is parsed:
			// "...0.6.42</div>..." gives 42. A missing marker makes parts[1] throw, so the result
			// is 0.
			String[] parts = page.toString().split("Data can\u2019t be deleted");
			int start = parts[1].indexOf("0.6.") + 4;
			int end = parts[1].indexOf("<", start);
			version = Integer.parseInt(parts[1].substring(start, end).trim());
		}
		catch (Exception ex)
		{
			version = 0;
		}
		return version;
	}

	/**
	 * A new memo starts off, at index -1, with an id from nextId and the style keys without an
	 * index suffix. Those keys hold the style of the last memo added or edited, because
	 * onActivityResult writes them back, so new memos inherit it. Started under request code 1.
	 */
	public void addMemo()
	{
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);

		Intent intent = new Intent(appContext, BarMemoNewMemoActivity.class);
		int newId = nextId();
		int newIcon = pref.getInt("MEMO_ICON", R.drawable.icon);
		String newIconName = pref.getString("MEMO_ICON_STRING", "icon");
		int newIconSize = pref.getInt("MEMO_ICON_SIZE", 3);
		int newTitleColor = pref.getInt("MEMO_TITLE_COLOR", 0xffffffcc);
		int newContentColor = pref.getInt("MEMO_CONTENT_COLOR", 0xffaaaa88);
		int newBackColor = pref.getInt("MEMO_BACK_COLOR", 0xff000000);
		int newTitleSize = pref.getInt("MEMO_TITLE_SIZE", 27);
		int newTitleStyle = pref.getInt("MEMO_TITLE_FONT", 1);
		int newContentSize = pref.getInt("MEMO_CONTENT_SIZE", 25);
		int newContentStyle = pref.getInt("MEMO_CONTENT_FONT", 0);

		intent.putExtra("MEMO_INDEX", -1);
		intent.putExtra("MEMO_ON", false);
		intent.putExtra("MEMO_ID", newId);
		intent.putExtra("MEMO_ICON", newIcon);
		intent.putExtra("MEMO_ICON_STRING", newIconName);
		intent.putExtra("MEMO_ICON_SIZE", newIconSize);
		intent.putExtra("MEMO_TITLE", getResources().getString(R.string.str_barmemo_memo_title));
		intent.putExtra("MEMO_CONTENT", getResources().getString(R.string.str_barmemo_memo_content));
		intent.putExtra("MEMO_TITLE_COLOR", newTitleColor);
		intent.putExtra("MEMO_CONTENT_COLOR", newContentColor);
		intent.putExtra("MEMO_BACK_COLOR", newBackColor);
		intent.putExtra("MEMO_TITLE_SIZE", newTitleSize);
		intent.putExtra("MEMO_TITLE_FONT", newTitleStyle);
		intent.putExtra("MEMO_CONTENT_SIZE", newContentSize);
		intent.putExtra("MEMO_CONTENT_FONT", newContentStyle);

		startActivityForResult(intent, 1);
	}

	public void openDeleteScreen()
	{
		// The delete screen returns the chosen indexes as DEL_LIST, handled by request code 2.
		Intent intent = new Intent(appContext, DelActivity.class);
		startActivityForResult(intent, 2);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);

		AdapterView.AdapterContextMenuInfo info;
		try
		{
			// Long presses whose menu info is not for an adapter row get no menu.
			info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		}
		catch (ClassCastException e)
		{
			return;
		}

		menu.setHeaderTitle((CharSequence) titles.get(info.position));

		if (v.getId() == R.id.list)
		{
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.list_context, menu);
		}

		// The first menu item is hidden for the top row and the second for the bottom row,
		// matching the bounds checked in onContextItemSelected.
		if (info.position == 0)
		{
			menu.getItem(0).setVisible(false);
		}

		if (info.position == memos.size() - 1)
		{
			menu.getItem(1).setVisible(false);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

		switch (item.getItemId())
		{
			// Moves the row in memos and in all fourteen lists, saves, and reposts both affected
			// positions so their notifications carry the new indexes. Moving position 2 up swaps
			// rows 1 and 2 and reposts both.
			case R.id.context_up:
				if (info.position > 0)
				{
					MemoItem item1 = (MemoItem) memos.get(info.position);
					memos.remove(info.position);
					memos.add(info.position - 1, item1);

					moveUp(info.position);

					saveMemos();
					updateNotification(info.position - 1);
					updateNotification(info.position);
					adapter.notifyDataSetChanged();
				}
				return true;

			case R.id.context_down:
				if (info.position < memos.size() - 1)
				{
					MemoItem item1 = (MemoItem) memos.get(info.position);
					memos.remove(info.position);
					memos.add(info.position + 1, item1);

					moveDown(info.position);

					saveMemos();
					updateNotification(info.position + 1);
					updateNotification(info.position);
					adapter.notifyDataSetChanged();
				}
				return true;

			case R.id.context_edit:
				openEditor(info.position);
				return true;

			case R.id.context_share:
				MemoItem item2 = (MemoItem) memos.get(info.position);
				shareMemo(item2.title, item2.content);
				return true;

			// On confirmation the notification is cancelled first, while memoIds still holds the
			// id, then the row leaves memos and the lists; the change is saved later by onPause.
			case R.id.context_delete:
				new AlertDialog.Builder(appContext).setTitle(getResources().getString(R.string.str_delete))
						.setPositiveButton(getResources().getString(android.R.string.yes), new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								cancelNotification(info.position);
								memos.remove(info.position);
								removeMemo(info.position);

								adapter.notifyDataSetChanged();
								dialog.dismiss();
							}
						}).setNegativeButton(getResources().getString(android.R.string.no), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				}).create().show();
				return true;

			default:
				return super.onContextItemSelected(item);
		}

	}

	@Override
	public void onBackPressed()
	{
		// The quit screen's RESULT_OK finishes this activity through request code 10.
		Intent intent = new Intent(this, QuitActivity.class);
		startActivityForResult(intent, 10);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		boolean bEnabled;
		int memoId;
		int memoIcon;
		String memoIconName;
		int memoIconSize;
		String memoTitle;
		String memoContent;
		int memoTitleColor;
		int memoContentColor;
		int memoBackColor;
		int memoTitleSize;
		int memoTitleStyle;
		int memoContentSize;
		int memoContentStyle;

		// Request 10 is handled first and returns before anything else reads data, which may be
		// null.
		if (requestCode == 10)
		{
			if (resultCode == RESULT_OK)
			{
				finish();
			}

			return;
		}

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);

		// These last-used style keys supply the values a memo gets when the result bundle is null.
		memoIcon = pref.getInt("MEMO_ICON", R.drawable.icon);
		memoIconName = pref.getString("MEMO_ICON_STRING", "icon");
		memoIconSize = pref.getInt("MEMO_ICON_SIZE", 3);
		memoTitle = getResources().getString(R.string.str_barmemo_memo_title);
		memoContent = getResources().getString(R.string.str_barmemo_memo_content);
		memoTitleColor = pref.getInt("MEMO_TITLE_COLOR", 0xffffffcc);
		memoContentColor = pref.getInt("MEMO_CONTENT_COLOR", 0xffaaaa88);
		memoBackColor = pref.getInt("MEMO_BACK_COLOR", 0xff000000);
		memoTitleSize = pref.getInt("MEMO_TITLE_SIZE", 27);
		memoTitleStyle = pref.getInt("MEMO_TITLE_FONT", 1);
		memoContentSize = pref.getInt("MEMO_CONTENT_SIZE", 25);
		memoContentStyle = pref.getInt("MEMO_CONTENT_FONT", 0);

		if (resultCode == RESULT_CANCELED)
		{
			try
			{
				// A cancelled result whose MEMO_THEME is "YES" reopens the editor for
				// editingIndex; a null data or a missing extra throws and is ignored.
				String themeChanged = data.getExtras().getString("MEMO_THEME");
				if (themeChanged.equals("YES"))
				{
					if (editingIndex != -1)
					{
						openEditor(editingIndex);
					}
				}
			}
			catch (Exception ex)
			{

			}
		}

		if (resultCode == RESULT_OK)
		{
			int index = -1;

			Bundle bundle = data.getExtras();
			switch (requestCode)
			{
				// Updates only the icon id and name at index, in the lists and in the adapter,
				// then reposts that memo's notification.
				case 0:
					index = bundle.getInt("MEMO_INDEX");
					memoIcon = bundle.getInt("MEMO_ICON");
					memoIconName = bundle.getString("MEMO_ICON_STRING");
					icons.set(index, memoIcon);
					iconNames.set(index, memoIconName);

					adapter.setIconResource(index, memoIcon);
					adapter.setIconPath(index, memoIconName);
					adapter.setIconSize(index, (Integer) iconSizes.get(index));
					adapter.notifyDataSetChanged();

					updateNotification(index);
					break;

				// A new memo is appended at the end, so index is reset to the last position for
				// the final updateNotification. A null bundle gives a disabled memo with id 0 and
				// the last-used style.
				case 1:
					if (bundle != null)
					{
						index = bundle.getInt("MEMO_INDEX");
						bEnabled = bundle.getBoolean("MEMO_ON");
						memoId = bundle.getInt("MEMO_ID");
						memoIcon = bundle.getInt("MEMO_ICON");
						memoIconName = bundle.getString("MEMO_ICON_STRING");
						memoIconSize = bundle.getInt("MEMO_ICON_SIZE");
						memoTitle = bundle.getString("MEMO_TITLE");
						memoContent = bundle.getString("MEMO_CONTENT");
						memoTitleColor = bundle.getInt("MEMO_TITLE_COLOR");
						memoContentColor = bundle.getInt("MEMO_CONTENT_COLOR");
						memoBackColor = bundle.getInt("MEMO_BACK_COLOR");
						memoTitleSize = bundle.getInt("MEMO_TITLE_SIZE");
						memoTitleStyle = bundle.getInt("MEMO_TITLE_FONT");
						memoContentSize = bundle.getInt("MEMO_CONTENT_SIZE");
						memoContentStyle = bundle.getInt("MEMO_CONTENT_FONT");
					}
					else
					{
						bEnabled = false;
						memoId = 0;
					}

					MemoItem memo = new MemoItem();
					memo.checked = bEnabled;
					memo.memoFlag = memoId;
					memo.iconResId = memoIcon;
					memo.iconPath = memoIconName;
					memo.iconSize = memoIconSize;
					memo.title = memoTitle;
					memo.content = memoContent;
					memo.titleColor = memoTitleColor;
					memo.contentColor = memoContentColor;
					memo.backgroundColor = memoBackColor;
					memo.titleSize = memoTitleSize;
					memo.titleStyle = memoTitleStyle;
					memo.contentSize = memoContentSize;
					memo.contentStyle = memoContentStyle;

					enabledFlags.add(bEnabled);
					memoIds.add(memo.memoFlag);
					icons.add(memo.iconResId);
					iconNames.add(memo.iconPath);
					iconSizes.add(memo.iconSize);
					titles.add(memo.title);
					contents.add(memo.content);
					titleColors.add(memo.titleColor);
					contentColors.add(memo.contentColor);
					backColors.add(memo.backgroundColor);
					titleSizes.add(memo.titleSize);
					titleFonts.add(memo.titleStyle);
					contentSizes.add(memo.contentSize);
					contentFonts.add(memo.contentStyle);

					memos.add(memo);
					index = memos.size() - 1;

					// The new memo's style is written to the unsuffixed keys so addMemo offers it
					// as the default next time. The memos are saved first: the commit makes a
					// running BarMemoService reload them from the saved keys.
					saveMemos();
					pref.edit();
					SharedPreferences.Editor editor0 = pref.edit();
					editor0.putInt("MEMO_ID", memoId);
					editor0.putInt("MEMO_ICON", memoIcon);
					editor0.putString("MEMO_ICON_STRING", memoIconName);
					editor0.putInt("MEMO_ICON_SIZE", memoIconSize);
					editor0.putInt("MEMO_TITLE_COLOR", memoTitleColor);
					editor0.putInt("MEMO_CONTENT_COLOR", memoContentColor);
					editor0.putInt("MEMO_BACK_COLOR", memoBackColor);
					editor0.putInt("MEMO_TITLE_SIZE", memoTitleSize);
					editor0.putInt("MEMO_TITLE_FONT", memoTitleStyle);
					editor0.putInt("MEMO_CONTENT_SIZE", memoContentSize);
					editor0.putInt("MEMO_CONTENT_FONT", memoContentStyle);
					editor0.commit();

					adapter.notifyDataSetChanged();

					// Focusing the list from touch lets setSelection scroll it to the newly added
					// last row.
					list.requestFocusFromTouch();
					list.setSelection(memos.size() - 1);
					break;

				// Indexes are removed from the highest down, so earlier removals do not shift the
				// ones still to come: DEL_LIST [1, 3] removes 3, then 1. This relies on DEL_LIST
				// being in ascending order.
				case 2:
					if (bundle == null)
					{
						return;
					}

					ArrayList<Integer> deletedList = bundle.getIntegerArrayList("DEL_LIST");
					for (int n = deletedList.size() - 1; n >= 0; n--)
					{
						index = deletedList.get(n);
						cancelNotification(index);

						memos.remove(index);
						removeMemo(index);
					}

					adapter.notifyDataSetChanged();
					break;

				// Overwrites all fourteen values at index in the lists and through the adapter's
				// setters, then stores the style as the default for new memos.
				case 3:
					if (bundle != null)
					{
						index = bundle.getInt("MEMO_INDEX");
						bEnabled = bundle.getBoolean("MEMO_ON");
						memoId = bundle.getInt("MEMO_ID");
						memoIcon = bundle.getInt("MEMO_ICON");
						memoIconName = bundle.getString("MEMO_ICON_STRING");
						memoIconSize = bundle.getInt("MEMO_ICON_SIZE");
						memoTitle = bundle.getString("MEMO_TITLE");
						memoContent = bundle.getString("MEMO_CONTENT");
						memoTitleColor = bundle.getInt("MEMO_TITLE_COLOR");
						memoContentColor = bundle.getInt("MEMO_CONTENT_COLOR");
						memoBackColor = bundle.getInt("MEMO_BACK_COLOR");
						memoTitleSize = bundle.getInt("MEMO_TITLE_SIZE");
						memoTitleStyle = bundle.getInt("MEMO_TITLE_FONT");
						memoContentSize = bundle.getInt("MEMO_CONTENT_SIZE");
						memoContentStyle = bundle.getInt("MEMO_CONTENT_FONT");
					}
					else
					{
						bEnabled = false;
						memoId = 0;
					}

					enabledFlags.set(index, bEnabled);
					memoIds.set(index, memoId);
					icons.set(index, memoIcon);
					iconNames.set(index, memoIconName);
					iconSizes.set(index, memoIconSize);
					titles.set(index, memoTitle);
					contents.set(index, memoContent);
					titleColors.set(index, memoTitleColor);
					contentColors.set(index, memoContentColor);
					backColors.set(index, memoBackColor);
					titleSizes.set(index, memoTitleSize);
					titleFonts.set(index, memoTitleStyle);
					contentSizes.set(index, memoContentSize);
					contentFonts.set(index, memoContentStyle);

					adapter.setChecked(index, bEnabled);
					adapter.setMemoFlag(index, memoId);
					adapter.setIconResource(index, memoIcon);
					adapter.setIconPath(index, memoIconName);
					adapter.setIconSize(index, memoIconSize);
					adapter.setTitle(index, memoTitle);
					adapter.setContent(index, memoContent);
					adapter.setTitleColor(index, memoTitleColor);
					adapter.setContentColor(index, memoContentColor);
					adapter.setBackgroundColor(index, memoBackColor);
					adapter.setTitleSize(index, memoTitleSize);
					adapter.setTitleStyle(index, memoTitleStyle);
					adapter.setContentSize(index, memoContentSize);
					adapter.setContentStyle(index, memoContentStyle);

					saveMemos();
					SharedPreferences.Editor editor1 = pref.edit();
					editor1.putInt("MEMO_ID", memoId);
					editor1.putInt("MEMO_ICON", memoIcon);
					editor1.putString("MEMO_ICON_STRING", memoIconName);
					editor1.putInt("MEMO_ICON_SIZE", memoIconSize);
					editor1.putInt("MEMO_TITLE_COLOR", memoTitleColor);
					editor1.putInt("MEMO_CONTENT_COLOR", memoContentColor);
					editor1.putInt("MEMO_BACK_COLOR", memoBackColor);
					editor1.putInt("MEMO_TITLE_SIZE", memoTitleSize);
					editor1.putInt("MEMO_TITLE_FONT", memoTitleStyle);
					editor1.putInt("MEMO_CONTENT_SIZE", memoContentSize);
					editor1.putInt("MEMO_CONTENT_FONT", memoContentStyle);
					editor1.commit();

					adapter.notifyDataSetChanged();
					break;

				// Each selected memo adds "[title]\n" when the title is not empty and the content
				// plus "\n" when the content is not empty, followed by a dashed separator unless
				// both were empty: title "A" and content "b" add "[A]\nb\n" and the separator
				// line.
				case 4:
					if (bundle == null)
					{
						return;
					}
					ArrayList<Integer> sharedList = bundle.getIntegerArrayList("SHARE_LIST");
					String message = "";
					for (int n = 0; n < sharedList.size(); n++)
					{
						int noteIndex = sharedList.get(n);
						String memoTitleTemp = ((MemoItem) memos.get(noteIndex)).title;
						if (!memoTitleTemp.isEmpty())
						{
							memoTitleTemp = "[" + memoTitleTemp + "]\n";
						}

						String memoContentTemp = ((MemoItem) memos.get(noteIndex)).content;
						if (!memoContentTemp.isEmpty())
						{
							memoContentTemp = memoContentTemp + "\n";
						}

						message += memoTitleTemp + memoContentTemp;
						if (memoTitleTemp.isEmpty() && memoContentTemp.isEmpty())
						{

						}
						else
						{
							message += "--------------------\n";
						}
					}
					shareText(message);
					break;
			}

			// Any successful result is saved at once, so list changes survive even without an
			// onPause.
			saveMemos();

			// Delete and share results are excluded: after a delete, index is the last removed
			// position and may be past the end, and a share changes no memo. A delete moves the
			// later memos up, so every notification is posted again with its new index.
			if (requestCode != 2 && requestCode != 4 && requestCode != 20)
			{
				updateNotification(index);
			}
			else if (requestCode == 2)
			{
				countEnabled();
			}
		}
	}
}
