/*
 * Checks that getInstance always returns one shared service, that its getWorker gives the same
 * worker each time, and that a task submitted there runs and yields its value.
 */
package com.wellato.adapter.commons.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class AsyncServiceTest {

    @Test
    public void handsOutOneSharedWorker() throws Exception {
        AsyncService service = AsyncService.getInstance();
        assertSame(service, AsyncService.getInstance());
        assertSame(service.getWorker(), AsyncService.getInstance().getWorker());
        assertEquals("done", service.getWorker().submit(() -> "done").get());
    }
}
