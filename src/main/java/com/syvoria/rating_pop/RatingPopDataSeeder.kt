/*
 * Builds one sample RatingPopNotificationItemModel for screens to show without server data. Every
 * field is first filled with fixed sample values. The type argument then overrides role, status,
 * tab and status text to match one tab's scenario.
 */
package com.syvoria.rating_pop

import com.syvoria.rating_pop.model.RatingPopNotificationItemModel

object RatingPopDataSeeder {

    fun fakeChecklistData(type: Int = 0): RatingPopNotificationItemModel {
        // Base values used as they stand for any type other than 0, 2 or 3: role "1" and status
        // WAIT_REVIEW_CODE with tab 0.
        val modelFake = RatingPopNotificationItemModel().apply {
            tabType = 0
            role = "1"
            typePop = Constants.POP_OUTDOOR_TYPE
            status = Constants.WAIT_REVIEW_CODE//"0" - Chưa đánh giá / "1" chờ cải tạo /"2" chờ xác nhận cải tạo /"3" đã cải tạo /"4" đã đóng
            checkListID = "1312"
            code = "HNIV001_DGCL_2021_01_test"
            statusText = "Fake Trạng thái"
            score = "0"
            cabType = "0"
            typeJob = "DanhSao"
            numbStar = "0"
            isActive = "0"
            managePOPMobile = "0900000001"
            managePOPUser = "demo.user"
            nextPageNum = "0"
            objId = "23262"
            objLatLng = "(21.032371021014143, 105.81248849630356)"
            objType = "1"
            popName = "HNIB007"
            renovatePOPMobile = "0900000002"
            renovatePOPUser = "tester.ktv1  tester.ktv2 "
            startDate = "10/10/2021"
            title = "DGCL POP MPOP HNIB007 - Test"
        }
        // The default argument is 0, so a call with no argument gets the reviewer case. Types 2
        // and 3 both use renovate role "1" and status "1", and differ only in tabType and text.
        // Type 1 matches no branch and keeps the base values.
        when (type) {
            0 -> {
                modelFake.status = "0"
                modelFake.tabType = 0
                modelFake.role = "2"        //hard code là reviewer
                modelFake.statusText = "Chưa đánh giá test"
            }
            2 -> {
                modelFake.role = "1"        //hard code là renovate
                modelFake.status = "1"
                modelFake.tabType = 2
                modelFake.statusText = "Chờ xác nhận cải tạo fake"
            }
            3 -> {
                modelFake.role = "1"        //hard code là renovate
                modelFake.status = "1"
                modelFake.tabType = 3
                modelFake.statusText = "Chưa cải tạo"
            }
        }

        return modelFake
    }


}
