/*
 * Loads one page of products for a subject. The page index, page size and subject id arrive as
 * strings in params[0] to params[2]. A separate int pageIndex field decides the flag. The
 * PduBySubject request goes through DalClient, and its page data is returned.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DalClient;
import cn.veldero.trip.entity.Product;
import cn.veldero.trip.entity.comm.PageData;
import cn.veldero.trip.entity.jsonentity.PduBySubject;

class PduBySubjectTask implements TaskManager.TaskWorker<String, PageData<Product>> {

    PduService service;
    int pageIndex;

    PduBySubjectTask(PduService service, int pageIndex) {
        this.service = service;
        this.pageIndex = pageIndex;
    }

    @Override
    public PageData<Product> work(String... params) throws BaseException {
        PduBySubject pduBySubject = new PduBySubject();
        pduBySubject.addParam("page_index",params[0]);
        pduBySubject.addParam("page_size",params[1]);
        pduBySubject.addParam("subject_id",params[2]);
        DalClient<PduBySubject> dalc = new DalClient<>(pduBySubject);
        // The flag is true only when the pageIndex field is 1. PduService.loadPduBySubject sets
        // that field from the same int it sends as params[0].
        PduBySubject cache = dalc.request(pduBySubject.getReqMapParam(),
                pageIndex==1,pduBySubject.getCacheKey());
        return cache.data;
    }
}
