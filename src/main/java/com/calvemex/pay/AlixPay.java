/*
 * Builds an Alipay order string from a ShopItem, signs it with RSA and hands it to the Alipay
 * SDK's PayTask on a background thread. set_item must be called before reqPay. The SDK's result
 * string comes back through mHandler, where the status and order id are parsed out and reported to
 * PayManagement.PayResponse as JSON.
 */
package com.calvemex.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.viking.game.R;

import java.net.URLEncoder;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class AlixPay {

	private Activity _ac = null;
	ShopItem _item = null;
	private static final String TAG = "AlixPay";

	public AlixPay(Activity ac) {
		_ac = ac;
	}

	public void set_item(ShopItem _item) {
		this._item = _item;
	}

	public void reqPay() {
		Log.v("JvaTest", "ReqPay on AlixPay~!!!!");
		if (!checkInfo()) {
			BaseHelper.showDialog(_ac, "提示", "缺少partner或者seller，请在src/com/alipay/android/PartnerConfig.java中增加。",
					R.drawable.infoicon);
		} else {
			// Any exception while building or signing the order, including one from a null _item,
			// ends in the toast below and starts no payment thread.
			try {
				// start the pay.
				String orderInfo = getOrderInfo(_item._id, _item._subject, _item._body, _item._price, _item._notify_url);
				String signType = getSignType();
				String strsign = sign(signType, orderInfo);
				Log.v("sign:", strsign);

				// The signature is encoded only after signing, so it covers the raw orderInfo; the
				// result is orderInfo&sign="..."&sign_type="RSA".
				strsign = URLEncoder.encode(strsign, "UTF-8");
				final String payInfo = orderInfo + "&sign=\"" + strsign + "\"" + "&" + getSignType();
				Log.v("orderInfo:", payInfo);

				// PayTask.pay blocks until the Alipay flow finishes, so it runs on its own thread
				// and posts the result back as an RQF_PAY message.
				Runnable payRunnable = new Runnable() {

					@Override
					public void run() {
						// 构造PayTask 对象
						PayTask alipay = new PayTask(_ac);
						// 调用支付接口
						String result = alipay.pay(payInfo);

						Message msg = new Message();
						msg.what = RQF_PAY;
						msg.obj = result;
						mHandler.sendMessage(msg);
					}
				};
				Thread payThread = new Thread(payRunnable);
				payThread.start();
			} catch (Exception e) {
				// Error.
				Toast.makeText(_ac, "Failure calling remote service", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private static final int RQF_PAY = 1;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("null")
		public void handleMessage(Message msg) {
			try {
				String strRet = (String) msg.obj;
				Log.e("AlixPay", strRet);
				switch (msg.what) {
				case RQF_PAY: {
					Log.v("AlixPay", strRet);
					try {
						
						String orderId = "";
						// Checked the value about the trade status for checking the pay result
						String tradeStatus = "resultStatus={";
						// Example: for resultStatus={9000};memo={}, the marker is at 0, adding the
						// 14 characters of "resultStatus={" gives 14, and "};memo=" is at 18, so
						// the status is "9000". A missing marker makes substring throw into the
						// catch below.
						int iStatusStart = strRet.indexOf("resultStatus=");
						iStatusStart += tradeStatus.length();
						int iStatusEnd = strRet.indexOf("};memo=");
						tradeStatus = strRet.substring(iStatusStart, iStatusEnd);
						boolean ok = false;
						// Only status 9000 counts as success; any other status reports ok as false
						// with an empty orderid.
						if (tradeStatus.equals("9000")) {
								ok = true;
								// Get orderId from the Pay result; the key stays as orderId if the key or its closing quote is missing
								orderId = "out_trade_no=\"";
								int iSubStart = strRet.indexOf(orderId);
								iSubStart += orderId.length();
								int iSubEnd = strRet.indexOf('"', iSubStart);
								if (iSubStart >= orderId.length() && iSubEnd >= 0)
									orderId = strRet.substring(iSubStart, iSubEnd);
								Log.v("AlixPay", "orderId = " + orderId);
								
								// Get total_fee from the Pay result
								String price = "total_fee=\"";
								iSubStart = strRet.indexOf(price);
								iSubStart += price.length();
								iSubEnd = strRet.indexOf('"', iSubStart);
								// A missing key gives -1 + 11 = 10, below the key's 11 characters,
								// so price keeps the key text; price is only logged.
								if (iSubStart >= price.length() && iSubEnd >= 0)
									price = strRet.substring(iSubStart, iSubEnd);
								Log.v("AlixPay", "totalFee = " + price);
							}
							JSONObject Responsemsg = new JSONObject();
							Responsemsg.put("orderid", orderId);
							Responsemsg.put("ok", ok);
							Responsemsg.put("type", "AlixPay");
							Responsemsg.put("result", strRet);
							Responsemsg.put("msg", "");
							PayManagement.PayResponse(Responsemsg.toString());
						}
						catch (Exception e) {
							e.printStackTrace();
							// A parse, JSON or PayResponse failure shows the raw result string in
							// a dialog instead of reporting it.
							BaseHelper.showDialog(_ac, "提示", strRet, R.drawable.infoicon);
						}
						break;
					}
					default:
						break;
					}
				super.handleMessage(msg);
				}catch(Exception e){
				e.printStackTrace();
			}
		}
	};

	String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * The type argument is ignored; signing always uses Rsa.sign with PartnerConfig's private key.
	 */
	String sign(String type, String content) {
		return Rsa.sign(content, PartnerConfig.getPrivate());
	}

	/**
	 * Each value is quoted and joined with &; price uses float-to-string conversion, so 6 becomes
	 * "6.0".
	 */
	String getOrderInfo(String id, String subject, String body, float price, String notifyUrl) {
		String strOrderInfo = ("partner=\"" + PartnerConfig.getPartner() + "\"");
		strOrderInfo += "&";
		strOrderInfo += ("seller_id=\"" + PartnerConfig.getSeller() + "\"");
		strOrderInfo += "&";
		strOrderInfo += ("out_trade_no=\"" + id + "\"");
		strOrderInfo += "&";
		strOrderInfo += ("subject=\"" + subject + "\"");
		strOrderInfo += "&";
		strOrderInfo += ("body=\"" + body + "\"");
		strOrderInfo += "&";
		strOrderInfo += ("total_fee=\"" + price + "\"");
		strOrderInfo += "&";
		strOrderInfo += ("notify_url=\"" + notifyUrl + "\"");
		strOrderInfo += "&service=\"mobile.securitypay.pay\"";
		strOrderInfo += "&payment_type=\"1\"";
		strOrderInfo += "&_input_charset=\"utf-8\"";
		return strOrderInfo;
	}

	private boolean checkInfo() {
		String partner = PartnerConfig.getPartner();
		String seller = PartnerConfig.getSeller();
		if ((partner == null) || (partner.length() <= 0) || (seller == null) || (seller.length() <= 0)) {
			return false;
		}
		return true;
	}
}
