package api;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import connection.ConnectionStatus;

import org.junit.Test;

public class SignInFailureTaskTest {

    @Test
    public void failureFallsBackOnceThenIsReported() {
        List<ConnectionStatus> reported = new ArrayList<>();
        List<ConnectionStatus> failed = new ArrayList<>();
        ApiClient client = new ApiClient(reported::add) {
            @Override
            public boolean isFallbackEnabled() {
                return true;
            }

            @Override
            public void onConnectionFailed(ConnectionStatus status) {
                failed.add(status);
            }
        };

        new SignInFailureTask(client, 4, null).run();
        assertEquals(0, reported.size());
        assertEquals(0, failed.size());

        new SignInFailureTask(client, 4, null).run();
        assertEquals(Arrays.asList(new ConnectionStatus(4)), reported);
        assertEquals(Arrays.asList(new ConnectionStatus(4)), failed);

        new SignInFailureTask(client, 0, null).run();
        assertEquals(ConnectionStatus.SUCCESS, reported.get(1));
        assertEquals(1, failed.size());
    }
}
