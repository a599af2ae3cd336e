package com.pribetro.school.view;

import com.pribetro.school.http.AskServer;

/**
 * The scripted server of the personnel, student, rewards and teaching-evaluation tests: the app's
 * AskServer is pointed at it, and it stops only once the screens' late requests have had their
 * answers.
 */
public class ClosingScriptedServer extends ScriptedServer {

    public ClosingScriptedServer() throws Exception {
        AskServer.url_pro = url();
    }

    /**
     * Lets the screens' late requests get their answers before the server stops: a request cut off
     * by the stop would fail and toast in the next test.
     */
    @Override
    public void stop() {
        long end = System.currentTimeMillis() + 3000;
        int seen = -1;
        try {
            while (System.currentTimeMillis() < end && requestCount() != seen) {
                seen = requestCount();
                StartSupport.waitFor(() -> false, 400);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.stop();
    }
}
