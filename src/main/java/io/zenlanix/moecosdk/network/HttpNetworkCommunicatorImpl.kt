/*
 * Uploads stored logs to a server over HTTP in a repeating cycle and publishes progress as
 * ZenlanixNetworkState through networkStateSubject. getData, started from init, combines server
 * info, the gateway hash and two enable settings. If a setting is off or a value is absent it
 * emits the matching state; otherwise it follows connectionStateSubject. WAITING counts down the
 * configured interval and then sets CONNECTION; CONNECTION fetches logs, and sendLogs posts the
 * first one from a coroutine whose result handlers set WAITING again. sendOnlineConnectedData
 * posts outside this cycle with the server info cached by the last CONNECTION pass, and both posts
 * store the response bytes in responseBody.
 */
package io.zenlanix.moecosdk.network

import android.os.Build
import io.zenlanix.moecosdk.data.db.log.LogEntity
import io.zenlanix.moecosdk.logger.Logger
import io.zenlanix.moecosdk.network.retrofit.getRetrofitService
import io.zenlanix.moecosdk.network.server.ServerInfo
import io.zenlanix.moecosdk.network.server.ServerInfoProvider
import io.zenlanix.moecosdk.repositories.SettingsRepository
import io.zenlanix.moecosdk.uplink.UplinkInteractor
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.Function4
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.Base64
import java.util.Optional
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val TAG = "Http session"

class HttpNetworkCommunicatorImpl(
    private val serverInfoProvider: ServerInfoProvider,
    private val uplinkInteractor: UplinkInteractor,
    private val settings: SettingsRepository,
    private val logger: Logger
) : ZenlanixNetworkCommunicator {
    /**
     * Starts as WAITING, so the first pass counts down the interval before any send.
     */
    private val connectionStateSubject: BehaviorSubject<ConnectionStateHttp> =
        BehaviorSubject.createDefault(ConnectionStateHttp.WAITING)
    /**
     * Has no default; getData emits WaitingState(0) first, so subscribers see a state before the
     * combined sources report.
     */
    private val networkStateSubject: BehaviorSubject<ZenlanixNetworkState> =
        BehaviorSubject.create()

    /* Исходящие значения репозиториев */
    var responseBody: ByteArray? = null
    /**
     * Cached from the combined sources on each CONNECTION pass, just before posting;
     * sendOnlineConnectedData reads it and sees null until the first pass.
     */
    var serverInfo: ServerInfo? = null
    var gateHash: String? = null
    var logsToSend: List<LogEntity>? = null

    init {
        getData()
    }

    override fun observeNetworkConnectionState() = networkStateSubject

    /**
     * In WAITING, switchMap drops the countdown and a send starts at once; in CONNECTION,
     * distinctUntilChanged filters the repeat and nothing happens.
     */
    override fun reconnect() {
        connectionStateSubject.onNext(ConnectionStateHttp.CONNECTION)
    }

    private fun getData() {
        networkStateSubject.onNext(
            ZenlanixNetworkState.WaitingState(0)
        )

        // combineLatest emits only after each of the four sources has a value, then rebuilds the
        // inner Observable on every change; the switchMap below drops the previous inner stream,
        // cancelling a running countdown or fetch.
        Observable.combineLatest(
            serverInfoProvider.observeServerInfo(),
            settings.gatewayHashSetting.observeValue(),
            settings.tcpEnabledSetting.observeValue(),
            settings.zenlanixEnabledSetting.observeValue(),
            Function4<Optional<ServerInfo>, Optional<String>, Boolean, Boolean, Observable<ZenlanixNetworkState>> { serverInfo, gatewayHash, enabled, zenlanixEnabled ->
                when {
                    // The checks run in this order, so with TCP disabled and no gateway hash the
                    // state is DisabledTcpState.
                    !enabled -> Observable.just(ZenlanixNetworkState.DisabledTcpState)
                    !zenlanixEnabled -> Observable.just(ZenlanixNetworkState.DisabledZenlanixState)
                    !gatewayHash.isPresent -> Observable.just(ZenlanixNetworkState.EmptyGateHash)
                    !serverInfo.isPresent -> Observable.just(ZenlanixNetworkState.EmptyServerInfoState)
                    else -> connectionStateSubject.distinctUntilChanged().switchMap { connectionState ->
                        when (connectionState) {
                            // While the state stays CONNECTION, each item from getLogsToSend
                            // triggers one send; moving to WAITING disposes this subscription.
                            ConnectionStateHttp.CONNECTION -> uplinkInteractor.getLogsToSend()
                                .subscribeOn(Schedulers.io())
                                .flatMapCompletable {
                                    this.serverInfo = serverInfo.get()
                                    gateHash = gatewayHash.get()
                                    logsToSend = it
                                    // onErrorResumeNext swallows errors from sendLogs, so one bad
                                    // entry does not end the stream. Network failures arrive later
                                    // through the coroutine, because this Completable finishes
                                    // before the post does.
                                    sendLogs(
                                        serverInfo.get(),
                                        gatewayHash.get(),
                                        it
                                    )
                                        .onErrorResumeNext { Completable.complete() }
                                }
                                .startWith(Observable.just(ZenlanixNetworkState.ConnectingState))
                                .doOnError { logger.logInfo(TAG, it.toString()) }

                            ConnectionStateHttp.WAITING -> Observable.interval(
                                0,
                                1,
                                TimeUnit.SECONDS
                            ).map {
                                // The setting is read on every tick, so a change applies
                                // mid-countdown. With 10 the values are 10, 9 … 1; then 0 fails
                                // takeWhile and the countdown completes. A setting of 0 or less
                                // completes it at once, with no WaitingState.
                                settings.tcpIntervalSecondsSetting.value.toLong() - it
                            }
                                .takeWhile { it > 0 }
                                .doFinally {
                                    // doFinally also runs when the countdown is disposed, not only
                                    // when it completes, so leaving it by any path sets
                                    // CONNECTION.
                                    connectionStateSubject.onNext(ConnectionStateHttp.CONNECTION)
                                }
                                .map {
                                    ZenlanixNetworkState.WaitingState(it)
                                }
                        }
                    }
                }
            }
        )
            .switchMap { it }
            .subscribe {
                networkStateSubject.onNext(it)
            }
    }

    /**
     * Отправляет только первую запись списка; пустой список сразу завершается.
     */
    private fun sendLogs(
        serverInfo: ServerInfo,
        gateHash: String,
        logsToSend: List<LogEntity>
    ): Completable {
        // defer puts off the check and the encoding until subscription, so a throw from parse
        // becomes an error that getData turns into completion.
        return Completable.defer {
            // Nothing here sets WAITING, so an empty list leaves the cycle in CONNECTION until
            // another list arrives or the state is changed elsewhere.
            if (logsToSend.isEmpty()) {
                logger.logInfo(TAG, "Empty messages. Ignoring the connection")
                return@defer Completable.complete()
            }

            logger.logInfo(TAG, "Http connection started")

            val bytes = SendableDataFromStorage(
                logsToSend[0], gateHash
            ).parse()
            // java.util.Base64 exists only from API 26; below that data is null and an empty
            // string is posted.
            val data: String? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Base64.getEncoder().encodeToString(
                    bytes
                ) else null
            sendDataFromStorage(data ?: "", logsToSend[0], serverInfo)
            // Returned without waiting for the post, which runs in its own coroutine; its outcome
            // reaches subscribers only through the two subjects.
            Completable.complete()
        }
    }

    private fun sendDataFromStorage(
        dataToSend: String,
        logEntity: LogEntity,
        serverInfo: ServerInfo
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // The inner catch takes every Exception from building the service or making the call.
            // It reports ErrorNetwork and returns without setting WAITING, so the cycle stays in
            // CONNECTION; runCatching is left only with Throwables that are not Exceptions, which
            // reach onFailure.
            val result = runCatching {
                try {
                    getRetrofitService(
                        address = serverInfo.address,
                        port = serverInfo.port.toString()
                    )?.sendData(message = dataToSend)
                } catch (e: Exception) {
                    networkStateSubject.onNext(ZenlanixNetworkState.ErrorNetwork)
                    logger.logInfo(TAG, e.toString())
                    return@launch
                }
            }

            result
                .onSuccess {
                    try {
                        // A non-2xx response, a null body or a null service result emits no state,
                        // but the finally block still sets WAITING.
                        if (it?.isSuccessful == true && it.body() != null) {
                            // The countdown starts before the log leaves the queue, so the queue's
                            // update waits for the next cycle instead of sending again at once.
                            connectionStateSubject.onNext(ConnectionStateHttp.WAITING)
                            uplinkInteractor.onLogSent(logEntity, serverInfo)
                            try {
                                responseBody = it.body()?.byteStream()?.readBytes()
                            } catch (e: Exception) {
                                logger.logInfo(TAG, e.toString())
                            }
                            // ConnectingState marks success; the WAITING from finally then starts
                            // the countdown, which follows with WaitingState values.
                            networkStateSubject.onNext(ZenlanixNetworkState.ConnectingState)
                        }
                    } catch (e: Exception) {
                        networkStateSubject.onNext(ZenlanixNetworkState.ErrorNetwork)
                        logger.logInfo(TAG, e.toString())
                    } finally {
                        connectionStateSubject.onNext(ConnectionStateHttp.WAITING)
                    }
                }
                .onFailure {
                    networkStateSubject.onNext(ZenlanixNetworkState.ErrorNetwork)
                    connectionStateSubject.onNext(ConnectionStateHttp.WAITING)
                }
        }
    }

    /**
     * Подключение к серверу в онлайн.
     * Не обрабатывает изменения репозиториев и сам подключается к серверу.
     */
    fun sendOnlineConnectedData(
        dataToSend: String
    ) {
        // Uses the serverInfo cached by the last CONNECTION pass; before one has run, the address
        // is an empty string and the port string is "null", which is what toString gives for a
        // null Int?.
        CoroutineScope(Dispatchers.IO).launch {
            val result = runCatching {
                try {
                    getRetrofitService(
                        address = serverInfo?.address ?: "",
                        port = serverInfo?.port.toString()
                    )?.sendData(message = dataToSend)
                } catch (e: Exception) {
                    networkStateSubject.onNext(ZenlanixNetworkState.ErrorNetwork)
                    logger.logInfo(TAG, e.toString())
                    return@launch
                }
            }

            result
                .onSuccess {
                    try {
                        // Unlike sendDataFromStorage, success here calls no onLogSent and touches
                        // no queue; it only stores the response and emits ConnectingState.
                        if (it?.isSuccessful == true && it.body() != null) {
                            try {
                                responseBody = it.body()?.byteStream()?.readBytes()
                            } catch (e: Exception) {
                                logger.logInfo(TAG, e.toString())
                            }
                            networkStateSubject.onNext(ZenlanixNetworkState.ConnectingState)
                        }
                    } catch (e: Exception) {
                        networkStateSubject.onNext(ZenlanixNetworkState.ErrorNetwork)
                        logger.logInfo(TAG, it.toString())
                    } finally {
                        // Sets WAITING even though this post is outside the cycle, so a call that
                        // finishes while the cycle is in CONNECTION switches it to the countdown.
                        connectionStateSubject.onNext(ConnectionStateHttp.WAITING)
                    }
                }
                .onFailure {
                    networkStateSubject.onNext(ZenlanixNetworkState.ErrorNetwork)
                    logger.logInfo(TAG, it.toString())
                    connectionStateSubject.onNext(ConnectionStateHttp.WAITING)
                }
        }
    }
}
