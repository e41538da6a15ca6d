/*
 * Reads a server reply with ReturnInfo.getReturnInfo: the string code "0" comes out as the int 0,
 * and text that isn't JSON gives code -1 with a parse-error message.
 */
package com.welbelia.beans;

import com.welbelia.AppTestBase;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;

public class ReturnInfoTest extends AppTestBase {

	@Test
	public void readsAReplyRejectsOtherTextAndMainPrintsJson() {
		ReturnInfo ok = ReturnInfo.getReturnInfo("{\"code\":\"0\",\"msg\":\"登录成功\",\"data\":{\"cid\":1}}");
		assertEquals(0, ok.getCode());
		assertEquals("登录成功", ok.getMsg());
		ReturnInfo bad = ReturnInfo.getReturnInfo("<html>502 Bad Gateway</html>");
		assertEquals(-1, bad.getCode());
		assertEquals("解析文本异常", bad.getMsg());

		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// main's JSON output is captured here, and System.out is restored in finally even if main
		// throws.
		System.setOut(new PrintStream(buf, true));
		try {
			ReturnInfo.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("{\"code\":-1,\"msg\":\"\"}", buf.toString().trim());
	}
}
