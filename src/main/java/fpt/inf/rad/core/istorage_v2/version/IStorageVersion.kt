package fpt.inf.rad.core.istorage_v2.version

import fpt.inf.rad.core.util.ENV

/**
 * The image store's versions: where files go (domainApi, urlUpload) and where the token is asked
 * for (domainApiMap). Addresses follow the setting mobimap.server (prefix /istorage/).
 */
enum class IStorageVersion(private val storeHost: String, private val mapHost: String) {
    V1("https://storage.example/", "https://mobimap-prod.example/"),
    V2("https://storage.example/", "https://mobimap-prod.example/"),
    V2_STAG("https://storage-stag.example/", "https://mobimap-stag.example/");

    val domainApi: String
        get() = ENV.address("istorage", storeHost)

    val domainApiMap: String
        get() = ENV.address("istorage", mapHost)

    val urlUpload: String
        get() = domainApi + "api/partner/upload"
}
