/*
 * Handles the Retrofit server-status response by turning it into a code stored in errCode[0] and
 * then calling the matching method on checker.listener. The errCode array is shared with the
 * caller, so the caller can read the final code afterwards. The code 3 means maintenance and 5
 * means session expired. The callback itself never writes -1 or 4. onPassCheck therefore fires
 * only if errCode[0] still holds -1 from before the call and no branch overwrote it, and
 * hasUpdates is reached only if errCode[0] already held 4. finalEnforce is always false.
 */
package tv.accedo.mediaprima.models.appgrid;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class ServerStatusCallback implements Callback<ServerStatus> {
    final ApplicationStatusChecker checker;
    final boolean finalEnforce;
    /**
     * A single-element array shared with the caller. Its value before the call matters only when a
     * 200 response reports an active server, because that is the one path that leaves it
     * unchanged.
     */
    final int[] errCode;


    ServerStatusCallback(ApplicationStatusChecker checker, final int[] errCode) {
        this.checker = checker;
        this.errCode = errCode;
        this.finalEnforce = false;
    }

    public final void onResponse(Call<ServerStatus> call, Response<ServerStatus> response) {

        if (response != null && response.body() != null) {
            // For a 200 response, the fetched status is stored globally first. If it reports the
            // server inactive, its message is saved on the checker and the code becomes 3. If it
            // reports the server active, the code is left unchanged.
            if (response.code() == 200) {

                ServerStatus.setServerStatus(response.body());

                ServerStatus ss = ServerStatus.getServerStatus();

                if (!ss.isActive()) {
                    checker.mMaintenanceMessage = ss.getMessage();
                    errCode[0] = 3;
                }
            }
            else if (response.code()==401 || response.code()==404){
                errCode[0] = 5;
            }
            else errCode[0] = 3;

        } else {
            // With no body, a restart attempt is treated as maintenance, and any other call as an
            // expired session.
            if (checker.isRestartAttempt) {
                errCode[0] = 3;
            }
            else errCode[0] = 5;
        }

        if (checker.listener != null) {
            if (errCode[0] == -1) {
                checker.listener.onPassCheck();
            } else if (errCode[0] == 3) {
                // When no maintenance message was stored, the listener receives the literal
                // "Maintenance".
                checker.listener.onServerMaintenance(errCode[0], checker.mMaintenanceMessage == null ? "Maintenance" : checker.mMaintenanceMessage);
            } else if (errCode[0] == 4) {
                checker.listener.hasUpdates(finalEnforce);
            } else if(errCode[0] == 5){
                checker.listener.sessionExpired();
            }
        }
    }

    public final void onFailure(Call<ServerStatus> call, Throwable t) {
        Log.e("REQUEST", "Failed JWT");
        // A transport failure is classified exactly like a response with no body: maintenance on a
        // restart attempt, session expired otherwise.
        if (checker.isRestartAttempt) {
            errCode[0] = 3;
        }else errCode[0] = 5;

        if (checker.listener != null) {
            if (errCode[0] == -1) {
                checker.listener.onPassCheck();
            } else if (errCode[0] == 3) {
                checker.listener.onServerMaintenance(errCode[0], checker.mMaintenanceMessage == null ? "Maintenance" : checker.mMaintenanceMessage);
            } else if (errCode[0] == 4) {
                checker.listener.hasUpdates(finalEnforce);
            } else  if(errCode[0] == 5){
                checker.listener.sessionExpired();
            }
        }
    }
}
