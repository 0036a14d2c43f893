/*
 * Plain holder for upload parameters; source and type have defaults, and there are no Gson
 * annotations.
 */
package fpt.inf.rad.core.image.model

class ImageUploadRequest(
    var token: String,
    var linkId: Int,
    var source: Int = 214,
    var type:Int = 16,
    var objId:String,
    var saleName:String
)
