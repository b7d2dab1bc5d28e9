package com.daltavio.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.daltavio.api.request.LoginRequest;
import com.daltavio.api.request.RegRequest;
import com.daltavio.api.response.LoginResponse;

import gateway.Gateway;

import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The API layer against the gateway stand-in: signed calls, replies read under their keys, error codes. */
public class DefaultHeimaClientTest {

	private static final String SECRET = "test-secret";
	private static Gateway gateway;
	private static HeimaClient client;

	@BeforeClass
	public static void startGateway() throws Exception {
		gateway = new Gateway(SECRET);
		client = new DefaultHeimaClient(gateway.start(0), "test-app", SECRET);
		client.execute(new RegRequest("li@mail.example", "lisi", "secret1", "李四", 1, "13800000001", "110101199001010011"));
	}

	@AfterClass
	public static void stopGateway() {
		gateway.stop();
	}

	@Test
	public void registeredAccountLogsInAndGetsItsCompany() throws Exception {
		LoginResponse r = (LoginResponse) client.execute(new LoginRequest("lisi", "secret1"));
		assertEquals(0, r.getCode());
		assertEquals("李四", r.getCompany().getCharge_name());
		assertEquals("13800000001", r.getCompany().getRegist_mobile());
		assertEquals(r.getCompany().getCompanyid(), gateway.store.find("user", u -> "lisi".equals(u.getString("username"))).getIntValue("companyid"));
	}

	@Test
	public void wrongPasswordGivesMinusTwo() throws Exception {
		HeimaResponse r = client.execute(new LoginRequest("lisi", "wrong"));
		assertEquals(-2, r.getCode());
		assertEquals("账号密码错误", r.getMessage());
	}

	@Test
	public void gatewayThatIsNotThereGivesMinusHundred() throws Exception {
		HeimaClient nowhere = new DefaultHeimaClient("http://127.0.0.1:9/heimaapi/api.php", "test-app", SECRET);
		assertEquals(-100, nowhere.execute(new LoginRequest("lisi", "secret1")).getCode());
	}

	/** A field without a getter, such as a constant, is left out; the fields after it are still sent. */
	@Test
	public void fieldWithoutGetterLeavesTheOthersInTheRequest() {
		Map<String, String> params = new Tagged().getTextParams();
		assertEquals("7", params.get("shopid"));
		assertFalse(params.containsKey("VERSION"));
	}

	static class Tagged extends HeimaRequest {
		static final int VERSION = 2;
		private int shopid = 7;

		public int getShopid() {
			return shopid;
		}

		public String getApiMethodName() {
			return "tagged";
		}

		public Class getResponseClass() {
			return HeimaResponse.class;
		}

		public void check() {
		}
	}
}
