package com.landaren.headphone.downloadUtils;

/**
 * Reply envelope {"result": ...}. Gson leaves an object result as a LinkedTreeMap.
 */
public class ResultResponse {
    private Object result;

    public Object getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "ResultResponse{result=" + result + "}";
    }
}
