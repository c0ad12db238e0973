package app.bridge

/** One enum under both names: Java's ResultStatusMap reads app.result.ResultStatus. */
typealias BridgeStatus = app.result.ResultStatus
