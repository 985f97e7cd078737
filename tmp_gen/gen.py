import re
lines=[l.rstrip('\n') for l in open('tmp_gen/spec.txt') if l.strip()]
out=[]
BODY_TYPES=('RequestBody','Map<','CodeLoginInfo','LoginInfo','ThirdLoginInfo','UserInfo','MomentInfo','WordChatOrderInfo','WitdraParams')
for l in lines:
    name,ret,args=l.split('|')
    args=[a.strip() for a in re.split(r',(?![^<]*>)',args)] if args.strip() else []
    if ret.startswith('@RAWBR'): rt='Observable<BaseResponse>'
    elif ret.startswith('@RAW '): rt='Observable<%s>'%ret[5:]
    else: rt='Observable<BaseResponse<%s>>'%ret
    params=[]
    ann=[]
    if not args:
        ann.append('@POST("api/%s")'%name)
    elif len(args)==1 and args[0].startswith(BODY_TYPES):
        ann.append('@POST("api/%s")'%name)
        params.append('@Body '+args[0])
    elif any(a.startswith('MultipartBody') for a in args):
        ann.append('@POST("api/%s")'%name)
        for a in args:
            t,n=a.rsplit(' ',1)
            params.append('@Body '+a if t=='MultipartBody' else '@Query("%s") %s'%(n,a))
    else:
        ann.append('@FormUrlEncoded')
        ann.append('@POST("api/%s")'%name)
        for a in args:
            t,n=a.rsplit(' ',1)
            params.append('@Field("%s") %s'%(n,a))
    out.append('    '+'\n    '.join(ann)+'\n    %s %s(%s);\n'%(rt,name,', '.join(params)))
body='\n'.join(out)
hdr='''package com.melnetro.zenvevel.retrofit;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.data.AllAvatarInfo;
import com.melnetro.zenvevel.data.BlackListInfoWrapInfo;
import com.melnetro.zenvevel.data.CodeLoginInfo;
import com.melnetro.zenvevel.data.EndVideoOrderInfo;
import com.melnetro.zenvevel.data.FriendSearchResultInfo;
import com.melnetro.zenvevel.data.HomeBannerWrapInfo;
import com.melnetro.zenvevel.data.HomeUserinfoWrapInfo;
import com.melnetro.zenvevel.data.IMUserInfoWrapResultInfo;
import com.melnetro.zenvevel.data.IncomeTotalsWrapInfo;
import com.melnetro.zenvevel.data.LightCountInfo;
import com.melnetro.zenvevel.data.LoginInfo;
import com.melnetro.zenvevel.data.MineWalletWrapInfo;
import com.melnetro.zenvevel.data.MomentInfo;
import com.melnetro.zenvevel.data.NewBiePackInfo;
import com.melnetro.zenvevel.data.PayOrderInfo;
import com.melnetro.zenvevel.data.RechargeSortWrapInfo;
import com.melnetro.zenvevel.data.ReviewResultInfo;
import com.melnetro.zenvevel.data.SplashBannerWrapInfo;
import com.melnetro.zenvevel.data.ThirdLoginInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.data.UserInfoWrapResultInfo;
import com.melnetro.zenvevel.data.UserinfoThreeToOneWrapInfo;
import com.melnetro.zenvevel.data.UserinfoWrapInfo;
import com.melnetro.zenvevel.data.VideoFragmentInfo;
import com.melnetro.zenvevel.data.VideoOrderResultInfo;
import com.melnetro.zenvevel.data.WalletData;
import com.melnetro.zenvevel.data.WordChatOrderInfo;
import com.melnetro.zenvevel.data.params.WitdraParams;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's server calls. One rule for all: POST to "api/" + the method's name; plain values go
 * as form fields named as the parameters; a bean, a map or a prepared body goes as the JSON body;
 * files go as a multipart body with the plain values in the query. Replies are the envelope
 * {"code":0,"msg":"...","data":...} (BaseResponse), except where the raw text is asked for.
 */
public interface RetrofitService {

'''
open('src/main/java/com/melnetro/zenvevel/retrofit/RetrofitService.java','w').write(hdr+body+'}\n')
