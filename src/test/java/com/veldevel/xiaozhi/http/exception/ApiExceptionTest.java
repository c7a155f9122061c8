package com.veldevel.xiaozhi.http.exception;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ApiExceptionTest {
    @Test
    public void serverFailureCarriesTheServerCodeAndData() {
        Object raw = new Object();
        ApiException e = new ApiException(new ServerException("-9", "error", "logged out", raw), "1000");
        assertEquals("-9", e.getErrorCode());
        assertEquals(raw, e.getServerData());

        assertEquals("1000", new ApiException(new RuntimeException("io"), "1000").getErrorCode());
    }
}
