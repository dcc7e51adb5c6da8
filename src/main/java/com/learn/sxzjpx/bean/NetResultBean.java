/*
 * Wraps the outcome of a network request. Result carries the request code and a message.
 * ResultError adds a numeric error code, and the constants here name four kinds of failure: no
 * network, network failure, failed data and failed JSON parsing. INetResult receives Result
 * through onNetSuccess and ResultError through onNetError.
 */
package com.learn.sxzjpx.bean;

public class NetResultBean {

    public static final int CODE_ERROR_NONET = 101;            //没有网络
    public static final int CODE_ERROR_NET_FAIL = 102;         //网络失败
    public static final int CODE_ERROR_DATA_FAIL = 103;        //返回数据失败
    public static final int CODE_ERROR_DATA_PARASE_FAIL = 104; //解析json失败


    public static class Result {
        public int requestCode;
        /**
         * Not set by the constructor, so it stays null until assigned.
         */
        public String resultString;
        public String resultMessage;

        public Result(int requestCode, String resultMessage) {
            this.requestCode = requestCode;
            this.resultMessage = resultMessage;
        }

        @Override
        public String toString() {
            // Leaves out resultString, so logged results show only the code and message.
            return "Result{" +
                    "requestCode=" + requestCode +
                    ", resultMessage='" + resultMessage + '\'' +
                    '}';
        }
    }

    public static class ResultError extends Result {
        public int errorCode;

        /**
         * Keeps errorCode apart from requestCode, so both the request and the kind of failure
         * travel together.
         */
        public ResultError(int requestCode, String resultMessage, int errorCode) {
            super(requestCode, resultMessage);
            this.errorCode = errorCode;
        }

        @Override
        public String toString() {
            // Also leaves out resultString, while adding errorCode.
            return "ResultError{" +
                    "requestCode=" + requestCode +
                    ", resultMessage='" + resultMessage + '\'' +
                    ", errorCode=" + errorCode +
                    '}';
        }
    }
}
