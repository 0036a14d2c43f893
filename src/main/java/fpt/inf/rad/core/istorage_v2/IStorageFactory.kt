package fpt.inf.rad.core.istorage_v2

import fpt.inf.rad.core.istorage_v2.base.IStorage
import fpt.inf.rad.core.istorage_v2.version.IStorageImageV1
import fpt.inf.rad.core.istorage_v2.version.IStorageImageV2
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion

/**
 * Class factory create Istorage control.
 */
object IStorageFactory {
    /**
     * This is the suggested default only; create never reads it and always takes an explicit
     * version.
     */
    @JvmStatic
    fun getDefaultVersion(): IStorageVersion = IStorageVersion.V2

    /**
     * Method create instance class support istorage.
     *
     * @param typeIStorage is your want.
     * @param fileStorageTime is link api dynamics set timeout pictures.
     */
    @JvmStatic
    @JvmOverloads
    fun create(typeIStorage: IStorageVersion, fileStorageTime: String? = null): IStorage {

        // V2 and V2_STAG build the same class and differ only by the version passed. V1 ignores
        // fileStorageTime.
        return when (typeIStorage) {
            IStorageVersion.V1 -> {
                IStorageImageV1(typeIStorage)
            }

            IStorageVersion.V2 -> {
                IStorageImageV2(typeIStorage, fileStorageTime)
            }

            IStorageVersion.V2_STAG -> {
                IStorageImageV2(typeIStorage, fileStorageTime)
            }
        }
    }
}
