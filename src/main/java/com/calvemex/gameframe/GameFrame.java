/*
 * Performs platform actions for an Activity: checking whether a package is installed, launching
 * another app or restarting this one, handing an APK to the installer, opening the dialer,
 * describing the device, and showing a full-screen web page. Opening and closing the page go
 * through sHandler, which the constructor binds to the looper of the thread creating the object,
 * so the view work runs there whichever thread calls OpenUrlByWebView or CloseWebView. m_topLayout
 * and m_webView are shared by the open and remove steps, and the handler is static, so a second
 * GameFrame replaces it for all instances.
 */
package com.calvemex.gameframe;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calvemex.daxuan.Launcher;

import java.io.File;

public class GameFrame {
    private Activity m_oActivity = null;
    private PackageManager m_oPackageMgr = null;
    
    //给Handler用 
    private static Handler sHandler;  
    private final static int OPEN_URL_WITHWEB = 100;  
    private final static int CLOSE_WITHWEB = 101;  
    
    FrameLayout m_topLayout; 
	    
	public GameFrame(Activity oActivity) {
		m_oActivity = oActivity;
		m_oPackageMgr = m_oActivity.getPackageManager();
         
		
		// Created here rather than at declaration so it uses the looper of the constructing
		// thread; a thread without a looper would throw at this point.
		sHandler = new Handler(){
		    @Override
		    public void handleMessage(Message msg) {
		        switch (msg.what) {
		        case OPEN_URL_WITHWEB:
		        {
		            Bundle lData = msg.getData();
		            _OpenUrlByWebView(lData.getString("url"));
		        }
		        break;
		        case CLOSE_WITHWEB:
		        {
		        	_removeWebView();
		        }
		        break;
		        default:
		            break;
		        }
		
		    }
		};
		    
	}
	
	 //关闭网页
  public void CloseWebView() {  
	  Message tmpMsg =new Message();  
	  tmpMsg.what=CLOSE_WITHWEB; 
	  sHandler.sendMessage(tmpMsg);  
  }
  
  //根据外面传入的参数来打开网页展示
  public void OpenUrlByWebView(String url)
  {
	    Log.d("webview","this function openURLwithWebview!!");
	    Message tmpMsg =new Message(); 
	    
        Bundle lParam =new Bundle();  
        lParam.putInt("x", 0);  
        lParam.putInt("y", 0);  
        lParam.putInt("width", 1024);  
        lParam.putInt("height", 768);  
        lParam.putString("url", url);  
        
        tmpMsg.what=OPEN_URL_WITHWEB;
        tmpMsg.setData(lParam);  
        sHandler.sendMessage(tmpMsg);
        
  }
  
  WebView m_webView;
// 关闭掉我们打开的网页
  private void _removeWebView() { 
      Log.d("webview", "removeWebView");  
      // Closing switches the activity back to landscape, undoing the portrait mode set on open.
      m_oActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
  	
      // Must follow an open: m_topLayout and m_webView are null until the first open.
      m_topLayout.removeAllViews();      
      m_webView.destroy();  

      m_topLayout.destroyDrawingCache(); 
      // The layout was added with addContentView, so it is detached from its parent here; a later
      // open creates a fresh one.
      if (m_topLayout.getParent() != null)
          ((ViewGroup) m_topLayout.getParent()).removeView(m_topLayout);
      
     
  }

  private void _OpenUrlByWebView(String url)
  {
	   WebViewClient lshouldOverride = new WebViewClient() {
	        @Override  
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {  
	        //微信、支付宝链接交给外部应用处理，其他保持原来处理就好。  
	        Log.d("webview", "this @Override shouldOverrideUrlLoading");
	        // Links with the weixin:, alipayqr: or alipays: schemes are sent to an app through an
	        // ACTION_VIEW intent, and true is returned so the WebView does not load them itself,
	        // even when no app handles them and only a log line is written.
	        if(url.startsWith("weixin:") || url.startsWith("alipayqr:") || url.startsWith("alipays:"))
	        {
	        	try{
	               Log.d("webview", "use startActivity~!!");  
	               m_oActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	            }catch(ActivityNotFoundException e){  
	               Log.d("dadishu", "this device found't weixin~!"); 
	            } 
	        		return true;
	        }
	        else
	        {
	         Log.d("webview", "go ori process~!!!");  
	         return super.shouldOverrideUrlLoading(view, url);  
	        }
	       }  
	   }; 
	 
	   // 上一个网页还开着时先关掉，免得它和它的layout留在activity上
	   if (m_webView != null && m_webView.getParent() != null)
	       _removeWebView();
	     m_webView = new WebView(m_oActivity);
	     
	     Log.d("webview", "0000000000000000111111");
	     Log.d("webview", url);
	     
	     
	     m_webView.setWebViewClient(lshouldOverride);  
	     
	     	Log.d("webview", "111111111111111111111");
	     
	     	m_oActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	     	// Each open adds a new layout; an earlier page still open was removed above.
	     	m_topLayout = new FrameLayout(m_oActivity);
	        LinearLayout.LayoutParams lLayoutParam   = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
	        
	        // addContentView places the layout above the existing content, filling the activity
	        // with MATCH_PARENT in both directions.
	        m_oActivity.addContentView(m_topLayout, lLayoutParam);
	     
		    // 设置browsersettings  
		    WebSettings tmpSetting1 = m_webView.getSettings();  
		    // Wide viewport together with overview mode scales the page to fit the view's width.
		    tmpSetting1.setUseWideViewPort(true);//标识读取整个网页  
		    tmpSetting1.setLoadWithOverviewMode(true);//标识读取整个网页  
		    tmpSetting1.setJavaScriptEnabled(true);  
		    tmpSetting1.setJavaScriptCanOpenWindowsAutomatically(true);  
		    tmpSetting1.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);  
		    tmpSetting1.setSupportZoom(false);// 不支持zoom  
		    tmpSetting1.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);  
		    tmpSetting1.setBuiltInZoomControls(false);// 不显示zoom控件  
		    tmpSetting1.setUseWideViewPort(true);  
		    tmpSetting1.setSupportMultipleWindows(false);  
		    tmpSetting1.setLoadWithOverviewMode(true);  
		    tmpSetting1.setDatabaseEnabled(true);           
		    tmpSetting1.setDomStorageEnabled(true);  
		    
		    m_topLayout.addView(m_webView);
		    
		    Log.d("webview", "22222222222222222222");
		 
		    m_webView.loadUrl(url);  
	     
		    
		    Log.d("webview", "have fix openurl");  
  }
  
	/**
	 * Returns 1 when getPackageInfo finds the package and 0 on any exception, which includes the
	 * not-found case.
	 */
	public int checkHasInstallAPK(String packageName) {
		int iRet = 0;
		try{
			// 检测是否安装
			m_oPackageMgr.getPackageInfo(
					packageName, PackageManager.GET_SIGNATURES);
			iRet = 1;
		} catch (Exception e) {
			Log.e("PackageUtils",e.toString(), e);
			iRet = 0;
		}
		
		return iRet;
	}
	
	public void LauchApp(String packageName, String className) {
		Log.v("JavGameFrame", "LauchApp packageName:"+packageName+" className:"+className);
		
		// Two empty strings mean restart this app: a new Launcher task is started and then the
		// process is killed, so the Launcher comes back in a new process.
		if (packageName.equals("") && className.equals(""))
		{
		       Intent intent = new Intent(m_oActivity, Launcher.class);      
		       intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
		       m_oActivity.startActivity(intent);      
		       android.os.Process.killProcess(android.os.Process.myPid());    //获取PID   
		   	   System.exit(0);   //常规java、c#的标准退出法，返回值为0代表正常退出
			}  
		else
		{
			Intent mIntent = new Intent();
		  	// NEW_TASK is set so the named component opens in its own task; ComponentName targets
		  	// the exact class in the given package.
		  	mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ComponentName comp = new ComponentName(
				packageName, className);
			mIntent.setComponent(comp);
			mIntent.setAction("android.intent.action.VIEW");
			m_oActivity.startActivity(mIntent);
		}
	}
	
	public void InstallAPK(String fileName) {
		Log.v("JavGameFrame", "InstallAPK:"+fileName);
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
		// The file path is turned into a file URI and typed as an APK, so the system package
		// installer handles the intent.
		intent.setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive");  
		m_oActivity.startActivity(intent);	
	}
	
	public void PhoneCall(String number) {
		Intent intent = new Intent();   
		// ACTION_DIAL only fills the dialer with the number, as "tel:" + number, and leaves
		// placing the call to the user.
		intent.setAction("android.intent.action.DIAL");
		intent.setData(Uri.parse("tel:"+number)); 
		m_oActivity.startActivity(intent); 
	}
	
	public String GetDeviceInfo() {
		// Values are wrapped in $ instead of double quotes, for example {$BOARD$:$...$, so the
		// result reads as JSON only once each $ is replaced by a quote.
		String sDescFormat = "{$BOARD$:$%s$,$BRAND$:$%s$, $DEVICE$:$%s$, $DISPLAY$:$%s$, $MANUFACTURER$:$%s$, $MODEL$:$%s$, $PRODUCT$:$%s$}";
		String sDeviceInfo = String.format(sDescFormat,  Build.BOARD, Build.BRAND, Build.DEVICE, Build.DISPLAY, Build.MANUFACTURER, Build.MODEL, Build.PRODUCT);
		
		Log.v("JavGameFrame", "GetDeviceInfo:"+sDeviceInfo);
		
		return sDeviceInfo;
	}
	
}
