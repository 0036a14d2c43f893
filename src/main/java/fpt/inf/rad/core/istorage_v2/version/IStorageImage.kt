package fpt.inf.rad.core.istorage_v2.version

import fpt.inf.rad.core.istorage_v2.base.IStorage

/**
 * Base of the image store versions; holds the version it talks to.
 */
abstract class IStorageImage(val typeIStorage: IStorageVersion) : IStorage
