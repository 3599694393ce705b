/*
 * Connect and read timeouts in milliseconds, used by both request runnables.
 */
package com.solvivik.overseassdk.project_util.http.parameter;

public class ConstValue {

	public static final int READ_TIME_OUT = 5000; // 读取超时

	public static final int CONNECT_TIME_OUT = 5000; // 连接时长
}
