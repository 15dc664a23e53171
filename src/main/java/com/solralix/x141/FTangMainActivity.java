/*
 * Hosts a three-page ViewPager behind a title bar of tab labels, search, message and menu icons,
 * and keeps one of three underline views visible to mark the current page whether the user swipes
 * or taps a tab. A single shared click listener routes every tap, including taps from a side menu
 * that is inflated on first use, added to the root layout, and then only shown or hidden. A local
 * broadcast on UPDATE_MAIN_ACTION refreshes the pager adapter and closes the menu; the receiver is
 * registered in onCreate through check() and unregistered in onDestroy. The back key closes an
 * open menu first; otherwise the user must press it twice within three seconds to quit.
 */
package com.solralix.x141;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solralix.x141.Analytics.AnalyticBaseFragmentActivity;
import com.solralix.x141.adapter.ViewPagerAdapter;
import com.solralix.x141.entity.ArrayList;
import com.solralix.x141.fragments.MainHomepageFragment;
import com.solralix.x141.fragments.PrivateLetterFragment;
import com.solralix.x141.utils.SolralixBitmapDisplayer;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.umeng.fb.UMFeedbackService;
import com.umeng.fb.util.FeedBackListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FTangMainActivity extends BaseMainActivity {
	private TextView mFTangText;
	private TextView mDiscoryText;
	private TextView mGroup;//我的群组
	private ImageView mSearchImage;
	private ImageView mMessageImage;
	private ImageView mItemImage;
	private ViewPager mViewPager;

	private View menuLayout;
	private View settingView;
	private View feedbackView;
	private TextView nickName;
	private TextView loginView;
	private TextView uidView;
	private ImageView headImage;
	private View nickLayout;

	private TextView underLeft,underMid,underRight;

	/**
	 * Action string that other components broadcast through LocalBroadcastManager to make this
	 * screen refresh its pages; it must match the IntentFilter registered in check().
	 */
	public static final String UPDATE_MAIN_ACTION = "update.main.action";
	/**
	 * Static list shared across instances; onDestroy empties it, so its contents do not outlive
	 * this screen.
	 */
	public static List<Object> myFollowrGroups = new ArrayList<Object>();

	/**
	 * Created in init() and read by the broadcast receiver and by the logged-in menu callback,
	 * which both null-check it before notifying.
	 */
	ViewPagerAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
		setContentView(R.layout.star_ftang);
		check();

	}

	/**
	 * Must run after setContentView, because init() looks up views in the inflated layout. The
	 * receiver is registered last, so the adapter is already set when the first broadcast is
	 * handled.
	 */
	private void check(){
		init();
		SolraLixDragonApp.updateMotion("133");
		SolraLixDragonApp.getMainAppSinaKey();
		LocalBroadcastManager.getInstance(SolraLixDragonApp.app).registerReceiver(updateReceiver, new IntentFilter(UPDATE_MAIN_ACTION));
	}

	private void init(){
		mFTangText = (TextView)findViewById(R.id.myftang);
		mDiscoryText = (TextView)findViewById(R.id.discory);
		mGroup = (TextView)findViewById(R.id.group);

		underLeft=(TextView) findViewById(R.id.ftang_left);
		underMid=(TextView) findViewById(R.id.ftang_mid);
		underRight=(TextView) findViewById(R.id.ftang_right);

		mViewPager = (ViewPager)findViewById(R.id.star_ftang_viewpager);
		mSearchImage=(ImageView) findViewById(R.id.main_search);
		mMessageImage=(ImageView) findViewById(R.id.main_message);
		mItemImage=(ImageView) findViewById(R.id.main_item);
		mFTangText.setOnClickListener(listener);
		mDiscoryText.setOnClickListener(listener);
		mGroup.setOnClickListener(listener);
		mSearchImage.setOnClickListener(listener);
		mMessageImage.setOnClickListener(listener);
		mItemImage.setOnClickListener(listener);
		// The adapter receives this activity as well as the fragment manager. Page positions 0, 1
		// and 2 belong to the myftang, discory and group tabs handled in the click listener.
		adapter = new ViewPagerAdapter(getSupportFragmentManager(),this);
		mViewPager.setAdapter(adapter);

		mViewPager.setOnPageChangeListener(pageChangeListener);
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {

			// Keeps exactly one underline visible; positions other than 0 to 2 leave the
			// underlines as they were.
			switch (position) {
			case 0:
				underLeft.setVisibility(View.VISIBLE);
				underMid.setVisibility(View.GONE);
				underRight.setVisibility(View.GONE);
				break;
			case 1:
				underMid.setVisibility(View.VISIBLE);
				underLeft.setVisibility(View.GONE);
				underRight.setVisibility(View.GONE);
				break;

			case 2:
				underRight.setVisibility(View.VISIBLE);
				underMid.setVisibility(View.GONE);
				underLeft.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	/**
	 * Shared by the title bar views and by the menu's setting and feedback rows, so every tap is
	 * dispatched here by view id.
	 */
	private View.OnClickListener listener =new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			// The setting and feedback rows only exist after showMenuView has inflated the menu,
			// and both close the menu after launching their screen.
			case R.id.setting:
				startActivity(new Intent(FTangMainActivity.this, MainSettingActivity.class));
				hideMenuView();
				break;
			case R.id.feedback:
				// The listener must be installed before the feedback screen opens, because
				// onSubmitFB reads the name and email fields from that screen's activity.
				FeedBackListener listener  = new FeedBackListener()
				{
					@Override
					public void onResetFB(Activity activity, Map<String, String> contactMap,
							Map<String, String> remarkMap)
					{

					}

					@Override
					public void onSubmitFB(Activity activity)
					{
						EditText nameText = (EditText)activity.findViewById(R.id.feedback_name);
						EditText emailText = (EditText)activity.findViewById(R.id.feedback_email);
						Map<String, String> contactMap = new HashMap<String, String>();
						// The contact name gets the current user id appended in parentheses, so a
						// name "Ann" with user id 42 is sent as "Ann(42)".
						contactMap.put(SolraLixDragonApp.app.getString(R.string.feedback_name), nameText.getText().toString()+"("+SolraLixDragonApp.myuserid+")");
						contactMap.put("email", emailText.getText().toString());
						UMFeedbackService.setContactMap(contactMap);
						Map<String, String> remarkMap = new HashMap<String, String>();
						remarkMap.put(SolraLixDragonApp.app.getString(R.string.soft_name), SolraLixDragonApp.app.getString(R.string.app_name));
						remarkMap.put("pname", AnalyticBaseFragmentActivity.getSubStrPname());
						UMFeedbackService.setRemarkMap(remarkMap);
					}
				};
				UMFeedbackService.setFeedBackListener(listener);
				UMFeedbackService.openUmengFeedbackSDK(FTangMainActivity.this);
				hideMenuView();
				break;
			case R.id.main_search:
				Intent search=new Intent(FTangMainActivity.this, MainSearchActivity.class);
				search.putExtra("open_soft_input", true);
				startActivity(search);
				break;
			case R.id.main_message:
				// LoginHelper.loginMain receives the action as a callback; here that action opens
				// StubActivity hosting PrivateLetterFragment with an empty bundle.
				LoginHelper.loginMain(FTangMainActivity.this, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(FTangMainActivity.this,StubActivity.class);
						intent.putExtra("bundle", new Bundle());
						intent.putExtra("fragmentclass", PrivateLetterFragment.class);
						startActivity(intent);
						}
				});
				break;
			case R.id.main_item:
				openMenu();
				break;

			// A tab tap updates the underline directly as well as switching the page, so the
			// indicator is correct even when the tapped page is already current and no
			// page-selected event fires.
			case R.id.myftang:
				underLeft.setVisibility(View.VISIBLE);
				underMid.setVisibility(View.GONE);
				underRight.setVisibility(View.GONE);
				mViewPager.setCurrentItem(0);
				break;
			case R.id.discory:
				underMid.setVisibility(View.VISIBLE);
				underLeft.setVisibility(View.GONE);
				underRight.setVisibility(View.GONE);
				mViewPager.setCurrentItem(1);
				break;

			case R.id.group:
				underRight.setVisibility(View.VISIBLE);
				underMid.setVisibility(View.GONE);
				underLeft.setVisibility(View.GONE);
				mViewPager.setCurrentItem(2);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Fires on UPDATE_MAIN_ACTION; besides refreshing the pager, it makes sure the side menu is
	 * closed.
	 */
	BroadcastReceiver updateReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
				hideMenuView();
			}
			if (menuLayout != null && menuLayout.getVisibility() == View.VISIBLE) {
				hideMenuView();
			}
		}
	};

	/**
	 * Time in milliseconds of the last back press that only showed the hint. It is static, so all
	 * callers share it, and it starts at 0.
	 */
	private static long time;
	/**
	 * The context is cast to Activity, so callers must pass an activity.
	 */
	public static void buildQuitDialog(Context context,long nowTime){

		// Worked example: a press at 10000 ms stores 10000 and shows the try_again toast. A second
		// press at 12500 ms gives a difference of 2500, which is within 3000, so QuitActivity
		// starts with the quit extra and this activity finishes. Because time starts at 0, the
		// first press after launch always takes the else branch.
		if (nowTime-time<=3000) {
			Intent intent = new Intent(context,QuitActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("quit", true);
			context.startActivity(intent);
			((Activity)context).finish();
		}else {
			time=nowTime;
			Toast.makeText(context, R.string.try_again, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Returns true for the keys it consumes so that super does not also handle them; every other
	 * key falls through to super.onKeyDown.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean back = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While the menu is showing, back only toggles it closed through openMenu and does not
			// count toward quitting.
			if (menuLayout != null && menuLayout.getVisibility() == View.VISIBLE) {
				openMenu();
				back = true;
			}else if(getSupportFragmentManager().getBackStackEntryCount()==0) {
				buildQuitDialog(this, System.currentTimeMillis());
				back = true;
			}
		}else if (keyCode == KeyEvent.KEYCODE_MENU) {
			openMenu();
			back = true;
		}
		if (!back) {
			back = super.onKeyDown(keyCode, event);
		}
		return back;
	}

	/**
	 * Toggles the menu. The back key, the menu key and the menu icon all use it, so each of them
	 * closes a menu that is already open.
	 */
	private void openMenu(){
		if (menuLayout != null && menuLayout.getVisibility() == View.VISIBLE) {
			hideMenuView();
		}else {
			showMenuView();
		}
	}

	private void showMenuView(){
		// The menu is inflated and attached only once; later calls reuse the same views and just
		// refresh their content.
		if (menuLayout == null) {
			menuLayout = LayoutInflater.from(SolraLixDragonApp.app).inflate(R.layout.main_app_menu, null);
			headImage = (ImageView) menuLayout.findViewById(R.id.head_image);
			nickName = (TextView) menuLayout.findViewById(R.id.nick_name);
			uidView = (TextView) menuLayout.findViewById(R.id.uid);
			loginView = (TextView) menuLayout.findViewById(R.id.not_login);
			settingView = menuLayout.findViewById(R.id.setting);
			feedbackView = menuLayout.findViewById(R.id.feedback);
			settingView.setOnClickListener(listener);
			feedbackView.setOnClickListener(listener);
			nickLayout = menuLayout.findViewById(R.id.nick_layout);

			ViewGroup.LayoutParams lp = menuLayout.findViewById(R.id.menu_body).getLayoutParams();
			// The division is integer division and happens before the multiply, so a 1080-pixel
			// screen gives 216 * 3 = 648, and a 1082-pixel screen also gives 648.
			lp.width = SolraLixDragonApp.screenwidth/5*3;

			// The menu fills the area below title_layout, aligned right with a 5-pixel right
			// margin, so taps outside menu_body still land on menuLayout itself.
			RelativeLayout rLayout = (RelativeLayout) findViewById(R.id.root_layout);
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
			p.addRule(RelativeLayout.BELOW,R.id.title_layout);
			p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			p.rightMargin = 5;
			rLayout.addView(menuLayout,p);
		}
		menuLayout.setVisibility(View.VISIBLE);
		// Tapping the menu's background closes it; this listener is set again on every show.
		menuLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideMenuView();
			}
		});
		// The user fields are refreshed on every show, so a login or logout since the last show is
		// reflected. A getHasRegist value of 0 selects the logged-out state.
		if (SolraLixDragonApp.user.getHasRegist()!=0) {
			loginView.setVisibility(View.GONE);
			nickName.setVisibility(View.VISIBLE);
			uidView.setVisibility(View.VISIBLE);
			Picasso.with(SolraLixDragonApp.app)
			.load(SolraLixDragonApp.user.getHeadimage())
			.transform(new Transformation() {

				@Override
				public String key() {
					return "";
				}

				@Override
				public Bitmap transform(Bitmap source) {
					Bitmap bmp=SolralixBitmapDisplayer.getRoundedCornerBitmap(source);
					if (source!=null) {
						source.recycle();
					}
					return bmp;
				}
			}).into(headImage);
			nickName.setText(SolraLixDragonApp.user.getNickname());
			uidView.setText("ID:"+SolraLixDragonApp.user.getId());
			nickLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the user's own homepage: MainStubActivity hosts MainHomepageFragment
					// with the user's id as guid, and clears activities above it.
					Intent intent = new Intent(FTangMainActivity.this, MainStubActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("guid", SolraLixDragonApp.user.getId());
					intent.putExtra("bundle", bundle);
					intent.putExtra("fragmentclass", MainHomepageFragment.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					hideMenuView();
				}
			});
		}else {
			loginView.setVisibility(View.VISIBLE);
			nickName.setVisibility(View.GONE);
			uidView.setVisibility(View.GONE);
			headImage.setImageResource(R.drawable.default_circle_user_img);
			nickLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// When the login callback runs, the pager adapter is notified and the menu
					// closes.
					LoginHelper.loginMain(FTangMainActivity.this, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if(adapter!=null){
								adapter.notifyDataSetChanged();
							}
							hideMenuView();
						}
					});
				}
			});
		}
	}

	/**
	 * Does nothing if the menu was never inflated.
	 */
	private void hideMenuView(){
		if (menuLayout != null) {
			menuLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties the shared static group list and stops the update broadcasts registered in
		// check().
		myFollowrGroups.clear();
		LocalBroadcastManager.getInstance(SolraLixDragonApp.app).unregisterReceiver(updateReceiver);
	}
}
