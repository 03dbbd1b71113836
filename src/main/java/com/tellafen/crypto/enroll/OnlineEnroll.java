/*
 * Runs a client for an online certificate enrollment service. It submits application forms,
 * queries accept numbers, status, apply data, charge plans and certificate lists, and runs the
 * install flows that put keys and certificates into a device container. Every server call goes
 * through ServerManager.getManager(context, onlineUrl). The package's server, HTTP and encoding
 * exceptions are rewrapped as OnlineException carrying only the original message. A requestX
 * method returns the accept number that keys all later calls, and the matching doX method installs
 * the result and ends with a success callback. The install flows share the container field, and
 * each one overwrites it.
 */
package com.tellafen.crypto.enroll;

import android.content.Context;
import android.os.Handler;

import com.tellafen.crypto.Container;
import com.tellafen.crypto.Device;
import com.tellafen.crypto.enroll.alipay.MAliPay;
import com.tellafen.crypto.enroll.alipay.Result;
import com.tellafen.crypto.enroll.alipay.ResultDataParseException;
import com.tellafen.crypto.enroll.server.HttpException;
import com.tellafen.crypto.enroll.server.NotRetryHttpException;
import com.tellafen.crypto.enroll.server.ResponseDataException;
import com.tellafen.crypto.enroll.server.ServerManager;
import com.tellafen.crypto.enroll.server.ServerResponseException;
import com.tellafen.crypto.enroll.server.request.AcceptNoQueryBySerialRequest;
import com.tellafen.crypto.enroll.server.request.AcceptNoQueryRequest;
import com.tellafen.crypto.enroll.server.request.ApplyChargePlanRequest;
import com.tellafen.crypto.enroll.server.request.BusinessType;
import com.tellafen.crypto.enroll.server.request.CertInstallCallBackRequest;
import com.tellafen.crypto.enroll.server.request.CertInstallCheckRequest;
import com.tellafen.crypto.enroll.server.request.CertInstallRequest;
import com.tellafen.crypto.enroll.server.request.CertListQueryRequest;
import com.tellafen.crypto.enroll.server.request.CertRequestGenerateException;
import com.tellafen.crypto.enroll.server.request.CertStatusQueryRequest;
import com.tellafen.crypto.enroll.server.request.GetApplyDataAllRequest;
import com.tellafen.crypto.enroll.server.request.GetApplyDataRequest;
import com.tellafen.crypto.enroll.server.request.GetApplyFormRequest;
import com.tellafen.crypto.enroll.server.request.PKCS10CertRequest;
import com.tellafen.crypto.enroll.server.request.RequestForm;
import com.tellafen.crypto.enroll.server.response.AcceptNoQueryBySerialResponse;
import com.tellafen.crypto.enroll.server.response.AcceptNoQueryResponse;
import com.tellafen.crypto.enroll.server.response.ApplyData;
import com.tellafen.crypto.enroll.server.response.ApplyDataResponse;
import com.tellafen.crypto.enroll.server.response.ApplyFormResponse;
import com.tellafen.crypto.enroll.server.response.CertApplyResponse;
import com.tellafen.crypto.enroll.server.response.CertInstallResponse;
import com.tellafen.crypto.enroll.server.response.CertListQueryResponse;
import com.tellafen.crypto.enroll.server.response.CertResponseInstallException;
import com.tellafen.crypto.enroll.server.response.CertStatusQueryResponse;
import com.tellafen.crypto.enroll.server.response.ChargePlanResponse;
import com.tellafen.crypto.enroll.server.response.PKCS7AndPFXCertResponse;
import com.tellafen.crypto.enroll.server.response.SM2CertResponse;
import com.tellafen.crypto.enroll.server.response.SignCertAndEncryptCertResponse;
import com.tellafen.crypto.exception.ContainerException;
import com.tellafen.crypto.exception.DeviceException;
import com.tellafen.crypto.exception.GenKeyPairException;
import com.tellafen.crypto.exception.ImportCertException;
import com.tellafen.crypto.exception.LoginException;
import com.tellafen.crypto.exception.NoCertExistException;
import com.tellafen.crypto.exception.SetPasswordException;
import com.tellafen.crypto.exception.SignException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Vector;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.x509.X509Extension;

public class OnlineEnroll {
	
	/**
	 * Base endpoint exposed to callers. The onlineUrl default below is a separate value, so the
	 * one-argument constructor does not use this constant.
	 */
	public final static String DEFAULT_ONLINE_URL="http://online.enroll.example:9001/Online";
	/**
	 * Charset for the plain string parts of the multipart body that certApply builds.
	 */
	private final static Charset Encoding=Charset.forName("UTF-8");
	/**
	 * Endpoint handed to every ServerManager.getManager call and to MAliPay.pay. Only the
	 * two-argument constructor replaces it.
	 */
	private String onlineUrl="http://online.enroll.example:9001/Online/interface";
	private Context context;
	/**
	 * Container used by the most recent install flow. doNew, doRenew and doRegain replace it with
	 * a freshly created one, and doPostpone replaces it with the caller's. Calls on one instance
	 * therefore overwrite each other's value.
	 */
	private Container container;
	/**
	 * Sign-algorithm codes written into CertInstallRequest by the install flows, chosen by their
	 * isRSA flag.
	 */
	private final static String RSA="0";
	private final static String SM2="1";
	/**
	 * Uses the given endpoint instead of the field default for all server calls and payments made
	 * through this instance.
	 */
	public OnlineEnroll(Context context, String onlineUrl){
		this.onlineUrl = onlineUrl;
		this.context = context;
	}
	/**
	 * Keeps the field default endpoint.
	 */
	public OnlineEnroll(Context context){
		this.context = context;
	}
	/**
	 * Asks the server to issue a check code for the accept number and returns nothing. HTTP,
	 * server-response, response-data and JSON parse failures each become a new OnlineException
	 * that holds only the original message; no cause is attached.
	 */
	public void getCkeckCode(String acceptNo) throws OnlineException
	{
		try
		{
			ServerManager.getManager(context, onlineUrl).getCkeckCode(acceptNo);
		} catch (HttpException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (ServerResponseException e) {	
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (ResponseDataException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		}catch (JSONException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		}
	}
	
    /**
     * Sends the project ID and form type, and returns the server's form description in place of
     * the empty response created first. Every failure throws, so that empty instance is not
     * returned on an error.
     */
    public ApplyFormResponse getApplyForm(String projectID,String type) throws OnlineException
    {
    	ApplyFormResponse response = new ApplyFormResponse();
    	GetApplyFormRequest request = new GetApplyFormRequest();
    	request.setProjectID(projectID);
    	request.setType(type);
    	
		try {
			response = ServerManager.getManager(context, onlineUrl).getApplyForm(request);
		} catch (UnsupportedEncodingException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (ResponseDataException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (HttpException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (ServerResponseException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		}
		return response;
    }
	/**
	 * Reads the named columns of an accepted application. doPostpone and doUnlock pass "certcn"
	 * and use only the first entry of the result.
	 */
	public ApplyDataResponse getApplyData(String acceptNo, String columnNames) throws OnlineException
	{
		ApplyDataResponse response = new ApplyDataResponse();
		GetApplyDataRequest request = new GetApplyDataRequest();
		try {
			request.setAcceptNo(acceptNo);
			request.setColumnNames(columnNames);
			response = ServerManager.getManager(context, onlineUrl).getApplyData(request);
		} catch (UnsupportedEncodingException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (ResponseDataException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (HttpException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (ServerResponseException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} 
		return response;
	}


	/**
	 * Turns a RequestForm into a multipart body and posts it as a certificate application. The
	 * returned response supplies the accept number to the requestX methods.
	 */
	private CertApplyResponse certApply(RequestForm request) throws OnlineException
	{
		CertApplyResponse response = new CertApplyResponse();
		try {
			MultipartEntity reqEntity = new MultipartEntity();
			
			for( String key : request.keySet()){
				// item type 1 is a plain string field, anything else is a file path
				if(request.getItemType(key)==1){
					reqEntity.addPart(key, new StringBody(request.getStringItem(key),Encoding));
				}else{
					// The part name doubles as the file name of the stream body. A path that
					// cannot be opened raises FileNotFoundException and aborts the whole request
					// before anything is sent.
					File f = new File(request.getFilePath(key));
					reqEntity.addPart(key, new InputStreamBody(new FileInputStream(f),key));
				}
			}
			response = ServerManager.getManager(context, onlineUrl).certApply(reqEntity);
		} catch (OnlineException ex) {
			throw ex;
		}catch (NotRetryHttpException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (ResponseDataException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (HttpException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (ServerResponseException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (UnsupportedEncodingException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (FileNotFoundException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		}
		return response;
	}
	/**
	 * Selects a charge plan for an accepted application; nothing is returned on success. An
	 * OnlineException passes through unchanged, and the other failures are wrapped with their
	 * message.
	 */
	public void applyChargePlan(String acceptNo, String planID) throws OnlineException
	{
		try
		{
			ApplyChargePlanRequest request = new ApplyChargePlanRequest();
			request.setAcceptNo(acceptNo);
			request.setPlanID(planID);
			ServerManager.getManager(context, onlineUrl).applyChargePlan(request);
		} catch (OnlineException ex) {
			throw ex;
		} catch (UnsupportedEncodingException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (HttpException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (ServerResponseException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (ResponseDataException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		}
	}
	/**
	 * Stamps the form's businesstype entry and submits it through certApply, returning the new
	 * accept number. The caller's form is modified in place, so reusing it for another request
	 * type overwrites this entry.
	 */
	public String requestNew(RequestForm request) throws  OnlineException{
		request.SetStringItem("businesstype", BusinessType.doNew);
		return certApply(request).getAcceptNo();
	}
	
	/**
	 * Same flow as requestNew with the postpone business type.
	 */
	public String requestPostpone(RequestForm request) throws OnlineException, SignException, LoginException{
		request.SetStringItem("businesstype", BusinessType.doPostpone);
		return certApply(request).getAcceptNo();
	}
	
	/**
	 * Same flow as requestNew with the renew business type.
	 */
	public String requestRenew(RequestForm request)  throws OnlineException{
		request.SetStringItem("businesstype", BusinessType.doReNew);
		return certApply(request).getAcceptNo();
	}
	
	/**
	 * Same flow as requestNew with the regain business type.
	 */
	public String requestRegain(RequestForm request) throws  OnlineException{
		request.SetStringItem("businesstype", BusinessType.doRegain);
		return certApply(request).getAcceptNo();
	}
	
	/**
	 * Same flow as requestNew with the unlock business type. doUnlock later checks that the accept
	 * number starts with this type.
	 */
	public String requestUnlock(RequestForm request) throws OnlineException, SignException, LoginException{
		request.SetStringItem("businesstype", BusinessType.doUnlock);
		return certApply(request).getAcceptNo();
	}
	
	/**
	 * Client-side view of the server's status codes, produced by getStatus. doUnlock accepts only
	 * UnInstall.
	 */
	public enum OnlineStatus{
		Unknown,
		UnPay,
		WaitForCheck,
		UnInstall,
		Completed
	}
	
	/**
	 * Queries the certificate status for an accept number and maps the returned code to
	 * OnlineStatus. Transport and response failures become an OnlineException.
	 */
	public OnlineStatus getStatus(String acceptNo)throws  OnlineException{
		CertStatusQueryResponse statusResponse = new CertStatusQueryResponse();
		CertStatusQueryRequest request = new CertStatusQueryRequest();
		request.setAcceptNo(acceptNo);
		try {
			statusResponse = ServerManager.getManager(this.context, this.onlineUrl).getCertStatus(request);
			String status = statusResponse.getCertStatus();
			
			// Codes "0" to "3" map in order to UnPay, WaitForCheck, UnInstall and Completed, and
			// any other string, such as "4" or "", yields Unknown. A null code throws
			// NullPointerException from equals, which is not wrapped.
			if(status.equals("0"))
				return OnlineStatus.UnPay;
			else if(status.equals("1"))
				return OnlineStatus.WaitForCheck;
			else if(status.equals("2"))
				return OnlineStatus.UnInstall;
			else if(status.equals("3"))
				return OnlineStatus.Completed;
			else 
				return OnlineStatus.Unknown;
			
		} catch (UnsupportedEncodingException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (ResponseDataException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (HttpException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (ServerResponseException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		}
	}
	
	/**
	 * Sends an install request and returns the server response. The install flows read
	 * certificates and the '|'-separated Lrainfo field from it.
	 */
	private CertInstallResponse certInstall(CertInstallRequest request) throws  OnlineException{
		CertInstallResponse response = new CertInstallResponse();
		try {
			response = ServerManager.getManager(context, onlineUrl).certInstall(request);
		} catch (UnsupportedEncodingException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (ResponseDataException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (HttpException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (ServerResponseException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		}
		
		return response;
	}
	
	/**
	 * Creates a fresh key container on the device and has the server sign a PKCS#10 request built
	 * from it. It then installs the returned certificate material and reports success. The steps
	 * must run in this order: check, key generation, request signing, install request, local
	 * install, callback.
	 */
	public void doNew(String acceptNo, Device device, String checkCode,String cn, boolean isRSA) throws  OnlineException, CertRequestGenerateException, CertResponseInstallException{
		try {
			// Validates the accept number and check code before any container exists, so a
			// rejected code leaves the device unchanged.
			certInstallCheck(acceptNo, checkCode);
			// RSA containers get a 1024-bit key pair and SM2 containers a 256-bit one.
			if(isRSA){
				container = device.createContainer("RSA");
				container.generateKeyPair(1024);
			}else{
				container = device.createContainer("SM2");
				container.generateKeyPair(256);
			}
			
		
			CertInstallRequest request = new CertInstallRequest();
		
			request.setAcceptNo(acceptNo);
			request.setCheckCode(checkCode);
			request.setCertType("1");
			request.setKeyType("123");
			
			// Subject DN built from the caller's name: for example, cn "Alice" gives
			// "CN=Alice,C=CN".
			String multiSubjectDN = "CN="+cn+",C=CN";
			if(isRSA){
				request.setSignAlgorithm(RSA);
				// Only this RSA path adds an extension to the PKCS#10. It is one non-critical
				// entry under this OID whose value is an octet string of a fixed ASCII word. The
				// oids and values vectors are parallel, with index 0 pairing the two.
				ASN1ObjectIdentifier attr1Oid = new ASN1ObjectIdentifier("1.2.156.112586.3.123456");
				
				X509Extension v1 = new X509Extension(false,new DEROctetString("test".getBytes()));
				Vector<ASN1ObjectIdentifier> oids = new Vector<ASN1ObjectIdentifier>();
				oids.add(attr1Oid);
				Vector<X509Extension> values = new Vector<X509Extension>();
				values.add(v1);
				PKCS10CertRequest r = new PKCS10CertRequest("SHA1WithRSA",multiSubjectDN,oids,values);
				// generate signs the request with the container's key, so it has to follow
				// generateKeyPair. The Base64 form is then copied into the install request.
				r.generate(container);

				request.setCertReq(r.getPKCS10B64());
				// split with no limit drops trailing empty fields: "a|b" gives ["a","b"], but "a|"
				// gives ["a"] and info[1] throws ArrayIndexOutOfBoundsException. The first two
				// fields and a fixed string are passed to PKCS7AndPFXCertResponse.
				String[] info = certInstall(request).getLrainfo().split("\\|");
				PKCS7AndPFXCertResponse pkcsResponse = new PKCS7AndPFXCertResponse(context,info[0],info[1],"123456");
				pkcsResponse.install(container);
			}else{
				
				request.setSignAlgorithm(SM2);
				PKCS10CertRequest r = new PKCS10CertRequest("SM3WithSM2",multiSubjectDN,null,null);
				r.generate(container);
				
				request.setCertReq(r.getPKCS10B64());
				
				CertInstallResponse tempReponse = certInstall(request);
				String encSignCert = tempReponse.getEncryptCert();
				String signCert = tempReponse.getSignCert();
				// The limit -1 keeps trailing empty fields, so "a|" gives ["a",""] and index 1 is
				// an empty string rather than an exception. Only that second field is used, passed
				// with both certificates to SM2CertResponse.
				String keypair = tempReponse.getLrainfo().split("\\|", -1)[1];
			
				SM2CertResponse sm2Responese = new SM2CertResponse(context,encSignCert,signCert,keypair);
				sm2Responese.install(container);
			}
			// The success callback is sent only after the local install returns. Every failure
			// exits earlier, and no callback with any other isSuccess value is sent from this
			// class.
			CertInstallCallBackRequest callbackRequest = new CertInstallCallBackRequest();
			callbackRequest.setAcceptNo(acceptNo);
			callbackRequest.setErrorMsg("");
			callbackRequest.setIsSuccess("1");
			certInstallCallBack(callbackRequest);
			
			
			
		} catch (ContainerException e) {
			CertRequestGenerateException ex = new CertRequestGenerateException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (DeviceException e) {
			CertRequestGenerateException ex = new CertRequestGenerateException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (LoginException e) {
			CertRequestGenerateException ex = new CertRequestGenerateException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (GenKeyPairException e) {
			CertRequestGenerateException ex = new CertRequestGenerateException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		}catch(CertRequestGenerateException ex){
			throw ex;
		}catch(CertResponseInstallException ex){
			throw ex;
		}
	}
	
	/**
	 * Installs new sign and encrypt certificates into an existing container, after confirming that
	 * its certificate belongs to the applicant.
	 */
	public void doPostpone(String acceptNo, String checkCode, Container container, String cn, boolean isRSA) throws  OnlineException, ImportCertException, LoginException, NoCertExistException{
		try {
			
			// Validates the check code before any data is read or compared.
			certInstallCheck(acceptNo,checkCode);
			
			ApplyDataResponse response = getApplyData(acceptNo,"certcn");
			// Only the first apply-data entry is compared; an empty list makes get(0) throw
			// IndexOutOfBoundsException.
			ApplyData applydate = (ApplyData) response.getApplyDatas().get(0);
			
			// The container's certificate GIVENNAME must equal the applicant's certcn value.
			// Otherwise the call fails before any install request is sent and the container field
			// keeps its previous value.
			String givenName = container.getCert(true).getSubjectDN().getItem("GIVENNAME", 0);
			if(!givenName.equals(applydate.getColumnData())){
				OnlineException e1 = new OnlineException();
				e1.setDetailMessage("证书选择不正确");
				throw e1;
			}
			this.container = container;
			CertInstallRequest request= new CertInstallRequest();
			request.setAcceptNo(acceptNo);
			request.setCheckCode(checkCode);
			request.setCertType("1");
			request.setKeyType("123");
			if(isRSA){
				request.setSignAlgorithm(RSA);
			}else{
				request.setSignAlgorithm(SM2);
			}
			// No key pair or PKCS#10 is produced here. The server returns sign and encrypt
			// certificates that are installed into the caller's container.
			CertInstallResponse installreponse = certInstall(request);
			
			SignCertAndEncryptCertResponse certResponse = new SignCertAndEncryptCertResponse(context,installreponse.getSignCert(),installreponse.getEncryptCert());
			certResponse.install(this.container);
			
			CertInstallCallBackRequest callbackRequest = new CertInstallCallBackRequest();
			callbackRequest.setAcceptNo(acceptNo);
			callbackRequest.setErrorMsg("");
			callbackRequest.setIsSuccess("1");
			certInstallCallBack(callbackRequest);
			
			
		} catch (CertResponseInstallException e) {
			ImportCertException ex = new ImportCertException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		}
		
	}
	
	/**
	 * Same steps as doNew, except that the RSA PKCS#10 carries no extension. Both algorithms send
	 * a request with only the subject DN.
	 */
	public void doRenew(String acceptNo, Device device, String checkCode, String cn, boolean isRSA) throws  OnlineException, CertRequestGenerateException, CertResponseInstallException{
		try {
			certInstallCheck(acceptNo,checkCode);
			if(isRSA){
				container = device.createContainer("RSA");
				container.generateKeyPair(1024);
			}else{
				container = device.createContainer("SM2");
				container.generateKeyPair(256);
			}
			
			
			CertInstallRequest request = new CertInstallRequest();
			
			request.setAcceptNo(acceptNo);
			request.setCheckCode(checkCode);
			request.setCertType("1");
			request.setKeyType("123");
			
			String multiSubjectDN = "CN="+cn+",C=CN";
			if(isRSA){
				request.setSignAlgorithm(RSA);
				PKCS10CertRequest r = new PKCS10CertRequest("SHA1WithRSA",multiSubjectDN,null,null);
				r.generate(container);

				request.setCertReq(r.getPKCS10B64());
				// Same Lrainfo parsing as doNew: at least two non-empty leading fields are needed,
				// or info[1] throws.
				String[] info = certInstall(request).getLrainfo().split("\\|");
				PKCS7AndPFXCertResponse pkcsResponse = new PKCS7AndPFXCertResponse(context,info[0],info[1],"123456");
				pkcsResponse.install(container);
			}else{
				request.setSignAlgorithm(SM2);
				PKCS10CertRequest r = new PKCS10CertRequest("SM3WithSM2",multiSubjectDN,null,null);
				r.generate(container);
				
				request.setCertReq(r.getPKCS10B64());
				
				CertInstallResponse tempReponse = certInstall(request);
				String encSignCert = tempReponse.getEncryptCert();
				String signCert = tempReponse.getSignCert();
				String keypair = tempReponse.getLrainfo().split("\\|", -1)[1];
			
				SM2CertResponse sm2Responese = new SM2CertResponse(context,encSignCert,signCert,keypair);
				sm2Responese.install(container);
			}
			CertInstallCallBackRequest callbackRequest = new CertInstallCallBackRequest();
			callbackRequest.setAcceptNo(acceptNo);
			callbackRequest.setErrorMsg("");
			callbackRequest.setIsSuccess("1");
			certInstallCallBack(callbackRequest);
			
			
			
		} catch (ContainerException e) {
			CertRequestGenerateException ex = new CertRequestGenerateException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (DeviceException e) {
			CertRequestGenerateException ex = new CertRequestGenerateException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (LoginException e) {
			CertRequestGenerateException ex = new CertRequestGenerateException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (GenKeyPairException e) {
			CertRequestGenerateException ex = new CertRequestGenerateException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		}catch(CertRequestGenerateException ex){
			throw ex;
		}catch(CertResponseInstallException ex){
			throw ex;
		}
	}
	
	/**
	 * Same steps as doRenew but without the leading certInstallCheck. The check code reaches the
	 * server only inside the install request, after the container has already been created.
	 */
	public void doRegain(String acceptNo, Device device, String checkCode, String cn, boolean isRSA) throws OnlineException, CertRequestGenerateException, CertResponseInstallException{
		try {
			
			if(isRSA){
				container = device.createContainer("RSA");
				container.generateKeyPair(1024);
			}else{
				container = device.createContainer("SM2");
				container.generateKeyPair(256);
			}
			
			
			CertInstallRequest request = new CertInstallRequest();
			
			request.setAcceptNo(acceptNo);
			request.setCheckCode(checkCode);
			request.setCertType("1");
			request.setKeyType("123");
			
			String multiSubjectDN = "CN="+cn+",C=CN";
			if(isRSA){
				request.setSignAlgorithm(RSA);
				PKCS10CertRequest r = new PKCS10CertRequest("SHA1WithRSA",multiSubjectDN,null,null);
				r.generate(container);

				request.setCertReq(r.getPKCS10B64());
				String[] info = certInstall(request).getLrainfo().split("\\|");
				PKCS7AndPFXCertResponse pkcsResponse = new PKCS7AndPFXCertResponse(context,info[0],info[1],"123456");
				pkcsResponse.install(container);
			}else{
				request.setSignAlgorithm(SM2);
				PKCS10CertRequest r = new PKCS10CertRequest("SM3WithSM2",multiSubjectDN,null,null);
				r.generate(container);
				
				request.setCertReq(r.getPKCS10B64());
				
				CertInstallResponse tempReponse = certInstall(request);
				String encSignCert = tempReponse.getEncryptCert();
				String signCert = tempReponse.getSignCert();
				String keypair = tempReponse.getLrainfo().split("\\|", -1)[1];
			
				SM2CertResponse sm2Responese = new SM2CertResponse(context,encSignCert,signCert,keypair);
				sm2Responese.install(container);
			}
			CertInstallCallBackRequest callbackRequest = new CertInstallCallBackRequest();
			callbackRequest.setAcceptNo(acceptNo);
			callbackRequest.setErrorMsg("");
			callbackRequest.setIsSuccess("1");
			certInstallCallBack(callbackRequest);
			
			
			
		} catch (ContainerException e) {
			CertRequestGenerateException ex = new CertRequestGenerateException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (DeviceException e) {
			CertRequestGenerateException ex = new CertRequestGenerateException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (LoginException e) {
			CertRequestGenerateException ex = new CertRequestGenerateException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (GenKeyPairException e) {
			CertRequestGenerateException ex = new CertRequestGenerateException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		}catch(CertRequestGenerateException ex){
			throw ex;
		}catch(CertResponseInstallException ex){
			throw ex;
		}
	}
	
	/**
	 * Resets the device password for an unlock application once status, business type, check code
	 * and certificate owner have all been confirmed. It then reports success to the server.
	 */
	public void doUnlock(String acceptNo, String checkCode, Device device, String newPassword) throws OnlineException, SetPasswordException, DeviceException, NoCertExistException{
		// Status is fetched first, so one server query happens even when the prefix check below
		// fails.
		OnlineStatus status = getStatus(acceptNo);
		// The first two characters of the accept number must equal the unlock business type
		// rendered as a string. An accept number shorter than two characters throws
		// StringIndexOutOfBoundsException.
		if(!acceptNo.substring(0, 2).equals(BusinessType.doUnlock+"")){
			OnlineException e1 = new OnlineException();
			e1.setDetailMessage("业务类型不正确");
			throw e1;
		}
		// Only UnInstall passes; UnPay, WaitForCheck, Completed and Unknown all fail here.
		if(!status.equals(OnlineStatus.UnInstall)){
			OnlineException e1 = new OnlineException();
			e1.setDetailMessage("证书状态异常");
			throw e1;
		}
		certInstallCheck(acceptNo,checkCode);
		ApplyDataResponse response = getApplyData(acceptNo,"certcn");
		ApplyData applydate = (ApplyData) response.getApplyDatas().get(0);
		// Compares the GIVENNAME of the device's sign certificate at index 0 with the applicant's
		// certcn, as doPostpone does for a container.
		String givenName = device.getSignCert(0).getSubjectDN().getItem("GIVENNAME", 0);
		if(!givenName.equals(applydate.getColumnData())){
			OnlineException e1 = new OnlineException();
			e1.setDetailMessage("选择证书不正确");
			throw e1;
		}
		// Passes a fixed string first and the caller's new password second. The success callback
		// follows only if this call does not throw.
		device.initPassword("123456", newPassword);
		CertInstallCallBackRequest callbackRequest = new CertInstallCallBackRequest();
		callbackRequest.setAcceptNo(acceptNo);
		callbackRequest.setErrorMsg("");
		callbackRequest.setIsSuccess("1");
		certInstallCallBack(callbackRequest);
		
	}
	
	/**
	 * Validates an accept number and check code with the server. doNew, doRenew, doPostpone and
	 * doUnlock call it to gate their work, and each of the four failure types becomes an
	 * OnlineException.
	 */
	public void certInstallCheck(String acceptNo,String checkCode) throws OnlineException
	{
		try
		{
			CertInstallCheckRequest request = new CertInstallCheckRequest();
			request.setAcceptNo(acceptNo);
			request.setCheckCode(checkCode);
			ServerManager.getManager(context, onlineUrl).certInstallCheck(request);
		} catch (UnsupportedEncodingException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (ResponseDataException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (HttpException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (ServerResponseException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		}
	}
	
	/**
	 * Reports the install outcome to the server. Every caller in this class sends isSuccess "1"
	 * with an empty error message.
	 */
	public void certInstallCallBack(CertInstallCallBackRequest request) throws OnlineException
	{
		try
		{
			ServerManager.getManager(context, onlineUrl).certInstallCallBack(request);	
		} catch (UnsupportedEncodingException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (ResponseDataException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (HttpException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (ServerResponseException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		}
	}
	
	/**
	 * Also catches org.apache.http.HttpException, which is separate from the package's
	 * HttpException of the same simple name. Both are wrapped like the other failures.
	 */
	public AcceptNoQueryResponse acceptNoQuery(AcceptNoQueryRequest request) throws OnlineException{
		AcceptNoQueryResponse response = new AcceptNoQueryResponse();
		
		try {
			response = ServerManager.getManager(context, onlineUrl).acceptNoQuery(request);
		} catch (UnsupportedEncodingException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (ResponseDataException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (HttpException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (ServerResponseException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (org.apache.http.HttpException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		}
		return response;
	}
	
	/**
	 * Looks up accept numbers by the criteria in the caller's request and returns the server
	 * response. Only the package's four exception types are wrapped.
	 */
	public AcceptNoQueryBySerialResponse acceptNoQueryBySerial(AcceptNoQueryBySerialRequest request) throws OnlineException{
		AcceptNoQueryBySerialResponse response = new AcceptNoQueryBySerialResponse();
		
		try {
			response = ServerManager.getManager(context, onlineUrl).acceptNoQueryBySerial(request);
		} catch (UnsupportedEncodingException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (ResponseDataException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (HttpException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (ServerResponseException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		}
		
		return response;
	}
	
	/**
	 * Fetches every apply-data column for an accept number, unlike getApplyData, which takes a
	 * column list.
	 */
	public ApplyDataResponse getApplyDataAll(String acceptNo) throws OnlineException{
		ApplyDataResponse response = new ApplyDataResponse();
		GetApplyDataAllRequest request = new GetApplyDataAllRequest();
		request.setAcceptNo(acceptNo);
		try {
			response = ServerManager.getManager(context, onlineUrl).getApplyDataAll(request);
		} catch (UnsupportedEncodingException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (ResponseDataException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (HttpException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (ServerResponseException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		}
		
		return response;
	}
	
	@Deprecated
	public RequestForm getRequestForm(String acceptNo) throws OnlineException{
		return null;
	}
	@Deprecated
	public void certDownload(String acceptNO, String checkCode, String type) throws OnlineException, CertResponseInstallException{
		
	}
	
	/**
	 * Returns the charge plans offered for a project. The response can be used to pick a planID
	 * for applyChargePlan.
	 */
	public ChargePlanResponse getChargePlan(String projectID) throws OnlineException
	{
		ChargePlanResponse response = new ChargePlanResponse();
		
		try {
			response = ServerManager.getManager(context, onlineUrl).getChargePlan(projectID);
			
		} catch (UnsupportedEncodingException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (ResponseDataException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (HttpException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (ServerResponseException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		}
		return response;
	}
	
	/**
	 * Builds an MAliPay from the context and the caller's handler and pays the order against
	 * onlineUrl. Only ResultDataParseException is wrapped. getLocalizedMessage defaults to
	 * getMessage, so unless it is overridden the detail text holds the message twice.
	 */
	public Result alipay(Handler handler, String orderID,float netprice,float Discount) throws OnlineException{
		Result result=null;
		try{
			MAliPay aliPay = new MAliPay(context, handler);
			result = aliPay.pay(onlineUrl, orderID,netprice,Discount);
		} catch (ResultDataParseException e) {
			OnlineException ex=new OnlineException();
			ex.setDetailMessage(e.getMessage()+e.getLocalizedMessage());
			throw ex;
		}
		
		return result;
	}
	
	/**
	 * Queries certificates by full name and returns the list taken from the server response. The
	 * Vector created first is replaced on success, and no list is returned on failure because
	 * every failure throws.
	 */
	public List<String> getCertList(String fullName) throws OnlineException{
		List<String> certlist = new Vector<String>();
		
		CertListQueryResponse response = new CertListQueryResponse();
		CertListQueryRequest request = new CertListQueryRequest();
		request.setFullName(fullName);
		try {
			response = ServerManager.getManager(this.context, onlineUrl).getCertList(request);
			certlist = response.getCertList();
		} catch (UnsupportedEncodingException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (ResponseDataException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (HttpException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		} catch (ServerResponseException e) {
			OnlineException ex = new OnlineException();
			ex.setDetailMessage(e.getMessage());
			throw ex;
		}
		
		return certlist;
	}
	
}
