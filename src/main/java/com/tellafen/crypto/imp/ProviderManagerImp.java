/*
 * Coordinates a set of crypto providers and the devices, containers and certificates they expose,
 * loading each layer on demand from the one beneath it. Providers are registered once per config
 * name, and each receives this manager and the current context. initialize starts the UI thread
 * and initializes every provider once. A certificate query on a fresh manager runs the whole
 * chain: listDevice gathers devices from all providers, listContainer opens each device and
 * gathers its containers, and listCert collects certificates from every container. closeAllDevice
 * drops the cached lists, and reset also forgets the remembered certificate and device selections.
 */
package com.tellafen.crypto.imp;

import android.content.Context;
import android.util.Log;

import com.tellafen.crypto.Cert;
import com.tellafen.crypto.CertSelect;
import com.tellafen.crypto.Container;
import com.tellafen.crypto.Device;
import com.tellafen.crypto.DeviceListener;
import com.tellafen.crypto.DeviceSelect;
import com.tellafen.crypto.FileType;
import com.tellafen.crypto.Login;
import com.tellafen.crypto.Progress;
import com.tellafen.crypto.Provider;
import com.tellafen.crypto.ProviderManager;
import com.tellafen.crypto.Version;
import com.tellafen.crypto.config.CryptoConfig;
import com.tellafen.crypto.config.CryptoConfigFactory;
import com.tellafen.crypto.config.CryptoConfigListener;
import com.tellafen.crypto.config.VersionChecker;
import com.tellafen.crypto.exception.CancelException;
import com.tellafen.crypto.exception.ConnectionException;
import com.tellafen.crypto.exception.CryptoConfigException;
import com.tellafen.crypto.exception.CryptoException;
import com.tellafen.crypto.exception.DeviceException;
import com.tellafen.crypto.exception.NoCertExistException;
import com.tellafen.crypto.exception.NoDeviceExistException;
import com.tellafen.crypto.exception.PendingException;
import com.tellafen.crypto.exception.VersionCheckException;
import com.tellafen.crypto.imp.config.CryptoConfigFactoryImp;
import com.tellafen.crypto.imp.file.ProviderFile;
import com.tellafen.crypto.imp.securecore.ProviderSecureCore;
import com.tellafen.crypto.imp.ui.DefaultCertSelect;
import com.tellafen.crypto.imp.ui.DefaultDeviceSelect;
import com.tellafen.crypto.imp.ui.DefaultLogin;
import com.tellafen.crypto.imp.ui.DefaultProgress;
import com.tellafen.crypto.imp.ui.UIThread;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProviderManagerImp implements ProviderManager {

    /**
     * addProvider passes on the context held at that moment, so providers added before setContext
     * receive a later context only through setContext's own loop.
     */
    private Context context;
    /**
     * Registered providers in insertion order, which is also the order devices are listed in;
     * setProviders replaces this list wholesale.
     */
    private List<Provider> providers  = new ArrayList<Provider>(); 
    /**
     * A null value here and in the container and certificate caches means not yet loaded; each
     * lister reloads the layer above it when that layer is null.
     */
    private List<Device> devices;
    private List<Container> containers;
    private List<Cert> certs;
    /**
     * Last certificate chosen by any of the select*Cert methods; the general, sign and encrypt
     * variants share it.
     */
    private Cert selectCert=null;
    private Device selectDevice=null;
    /**
     * Set only after every provider has initialized, and cleared by finalize.
     */
    private boolean inited=false;
    private Login defaultLogin=null;
    private Progress defaultProgress=null;
    /**
     * When true, initialize shows the default progress view around provider initialization.
     */
    private boolean enableProgress=false;
    private String license;
    private DeviceListener listener;

    @Override
    public void clearProviders() {
        providers.clear();
    }

    @Override
    public void addProvider(Provider provider) {
    	// Manager and context are set even when the provider turns out to be a duplicate and is
    	// not kept.
    	provider.setManager(this);
    	provider.setContext(context);
        // a provider whose config name is already registered is not added again
        for(Provider p: providers)
        {
            if(p.getConfig().getName().equals(provider.getConfig().getName()))
            {
                return;
            }
        }
        providers.add(provider);
    }

    @Override
    public void addProviders(List<Provider> providers) {
        for(Provider p:providers)
        {
            addProvider(p);
        }
    }

    @Override
    public List<Provider> getProviders() {
        return providers;
    }

    /**
     * Adopts the caller's list itself rather than a copy, so later addProvider calls change that
     * list, and no duplicate-name filtering is applied to it.
     */
    public void setProviders(List<Provider> providers) {
        for(Provider p:providers)
        {
            p.setContext(context);
            p.setManager(this);
        }
        this.providers=providers;
    }


    @Override
    public void addProvidersFromAssistor(Context context) throws CryptoConfigException {
        // Builds the config through CryptoConfigFactoryImp from the context and registers every
        // provider it creates, skipping names that are already present.
        CryptoConfigFactoryImp factory=new CryptoConfigFactoryImp();
        CryptoConfig config = factory.createFromAssistor(context);
        addProviders(config.createProviders());
    }

    @Override
    public void addProvidersFromAssistor(Context context,
            CryptoConfigListener listener, VersionChecker checker)
            throws CryptoConfigException, VersionCheckException, PendingException {
        CryptoConfigFactoryImp factory=new CryptoConfigFactoryImp();
        CryptoConfig config = factory.createFromAssistor(context,listener, checker);
        addProviders(config.createProviders());
    }

    @Override
    public void addProvidersFromLocal(Context context, String configPath)
            throws CryptoException, CryptoConfigException, IOException {
        // configPath is resolved against the app's assets, not the file system.
        CryptoConfig config = CryptoConfigFactory.getInstance(context).create(context, context.getAssets().open(configPath));
        addProviders(config.createProviders());
    }

    @Override
    public void addProvidersFromConfig(CryptoConfig config) {
        addProviders(config.createProviders());
    }


    @Override
    public void bindDevice(List<String> selector,List<String> devices)
    {
        // Forwards the same selector and device lists to each provider; what binding means is up
        // to each provider.
        for(Provider provider:providers)
        {
            provider.bindDevice(selector,devices);
        }
    }

    @Override
    public void setDefaultLogin(Login login) {
        this.defaultLogin=login;
    }

    @Override
    public Login getDefaultLogin() {
        if(defaultLogin!=null)
            return defaultLogin;
        // Falls back to a new DefaultLogin on every call without storing it, whereas
        // getDefaultProgress caches its default.
        DefaultLogin request= new DefaultLogin();
        return request;
    }

    @Override
    public Progress getDefaultProgress() {
        if(defaultProgress!=null)
        {
            // The context is reapplied on each call, so a cached progress view follows a later
            // setContext.
            defaultProgress.setContext(context);
            return defaultProgress;
        }
        defaultProgress= new DefaultProgress();
        setDefaultProgress(defaultProgress);
        return defaultProgress;
    }

    @Override
    public void setDefaultProgress(Progress progress) {
        defaultProgress=progress;
        // progress must not be null, because its context is set right away.
        defaultProgress.setContext(context);
    }
    
    public boolean isEnableProgress() {
		return enableProgress;
	}

	public void setEnableProgress(boolean enableProgress) {
		this.enableProgress = enableProgress;
	}

	@Override
    public void reset()
    {
        // Closes the devices and clears every cache and both selections; the providers and the
        // initialized state are kept.
        closeAllDevice();
        containers=null;
        certs=null;
        selectCert=null;
        selectDevice=null;
    }

    @Override
    public void setContext(Context context)
    {
        this.context=context;
        for(Provider provider:providers)
        {
            provider.setContext(context);
        }
    }
    
    @Override
	public void setLicense(String license) throws CryptoConfigException {
    	// Stores the license and hands the current context and license to the LICENSE singleton,
    	// which SignerBase queries before signing; setContext should run first so the singleton
    	// receives a context.
    	this.license = license;
		LICENSE.getInstance().setContext(context);
		LICENSE.getInstance().setLicense(license);
	}
    
    public String getLicense(){
    	return this.license;
    }

    @Override
    public void initialize()
    {
    	Log.d("inited manager", isInited()+"");
        // Returns early when no providers are registered, leaving inited false, so a later call
        // made after providers are added still initializes them.
        if(isInited())
            return;
        if(providers.isEmpty())
            return;

        // Started before any provider initializes; finalize stops it.
        UIThread.startUIThread();

        if(this.isEnableProgress())
        	getDefaultProgress().beginProgress("初始化中", "正在初始化数字证书驱动...", 0);

        Log.d("Providers", providers.toString());
        for(Provider provider: providers)
        {
        	Log.d("Provider", provider.toString());
            provider.initialize();
        }
        
        if(this.isEnableProgress())
        	getDefaultProgress().endProgress();

        // Reached only after every provider's initialize has returned; an exception from a
        // provider leaves inited false, so the next call runs all providers again.
        inited=true;
    }

    public UIThread getUIThread() {
        return UIThread.getUIThread();
    }

    @Override
    public void finalize() {
        // Providers are finalized only if initialization completed, but the UI thread is stopped
        // in either case.
        if(inited)
        {
            for(Provider provider: providers)
            {
                provider.finalize();
            }
        }
        UIThread.stopUIThread();
        inited=false;

    }
    
    public boolean isInited(){
    	return inited;
    }
    
    @Override
    public List<Device> listDevice()
    {
        // Initializes on demand, then closes any previously listed devices, which also drops the
        // container and certificate caches, before building a fresh list.
        if(!inited)
        {
            initialize();
        }
        closeAllDevice();
        devices= new ArrayList<Device>();
        for(Provider provider: providers)
        {
            List<Device> sub = provider.listDevices();
            for(Device d:sub)
            {
                devices.add(d);
            }
        }

        return devices;
    }

    @Override
    public List<Device> getDevices() {
        // Null until listDevice has run.
        return devices;
    }
    
    public List<Container> getContainers() {
    	return containers;
    }
    
    public List<Cert> getCerts() {
    	return certs;
    }
    
    @Override
    public void closeAllDevice() {
        // With no device list nothing is closed, and the container and certificate caches are left
        // as they are.
        if(devices!=null)
        {
            for(Device d:devices)
            {
                d.close();
            }
            devices=null;
            certs=null;
            containers=null;
        }
    }

    @Override
    public List<Container> listContainer() throws DeviceException, ConnectionException
    {
        // Each device is opened before its containers are read and stays open until
        // closeAllDevice. An exception from one device ends the call and leaves containers holding
        // the entries gathered so far.
        if(devices==null)
            listDevice();

        containers =new ArrayList<Container>();
        for(Device device:devices)
        {
            device.open();
            List<Container> sub = device.listContainer();
            for(Container c:sub)
            {
                containers.add(c);
            }
        }
        return containers;
    }

    @Override
    public List<Cert> listCert() throws DeviceException, ConnectionException
    {
        if(containers ==null)
            listContainer();

        certs=new ArrayList<Cert>();
        for(Container container:containers)
        {
            // getCert(true) and getCert(false) are tried separately, so a null or an exception
            // from one does not stop the other from being added; exceptions are discarded.
            try {
                if(container.getCert(true)!=null)
                {
                    certs.add(container.getCert(true));
                }
            } catch (Exception e) {
            }
            try {
                if(container.getCert(false)!=null)
                {
                    certs.add(container.getCert(false));
                }
            } catch (Exception e) {
            }
        }

        return certs;
    }
    
    private void checkCertLoaded() throws DeviceException, ConnectionException {
    	  // The first certificate query runs the whole device, container and certificate chain.
    	  if(certs==null)
              listCert();
    }
    
    @Override
    public int getCertCount() throws DeviceException, ConnectionException {
    	checkCertLoaded();
        return getCerts().size();
    }

    @Override
    public Cert getCert(int index) throws DeviceException,
            NoCertExistException, ConnectionException {
    	checkCertLoaded();
    	// index is 0-based over all certificates in listing order.
    	if(index<0 || index>=certs.size())
    		throw new NoCertExistException();
        return getCerts().get(index);
    }

    @Override
    public int getSignCertCount() throws DeviceException, ConnectionException {
    	checkCertLoaded();
        int ret=0;
        Iterator<Cert> it = getCerts().iterator();
        while(it.hasNext())
        {
            Cert cert = it.next();
            if(cert.isSignCert())
                ret++;
        }
        return ret;
    }

    @Override
    public int getEncryptCertCount() throws DeviceException,
            ConnectionException {
    	checkCertLoaded();
        int ret=0;
        Iterator<Cert> it = getCerts().iterator();
        while(it.hasNext())
        {
            Cert cert = it.next();
            if(cert.isEncryptCert())
                ret++;
        }
        return ret;
    }
    
    @Override
    public Cert getSignCert(int index) throws DeviceException,
            NoCertExistException, ConnectionException {
    	checkCertLoaded();
    	// index counts only sign certificates: with certs [encrypt, sign, sign], getSignCert(1)
    	// skips the first entry and returns the third. A negative index never matches count, so it
    	// throws just as an index past the last sign certificate does.
    	int count=0;
        Iterator<Cert> it = getCerts().iterator();
        while(it.hasNext())
        {
            Cert cert = it.next();
            if(cert.isSignCert())
            {
            	if(count==index)
            	{
            		return cert;
            	}
            	count++;
            }
        }
        throw new NoCertExistException();
    }

    @Override
    public Cert getEncryptCert(int index) throws DeviceException,
            NoCertExistException, ConnectionException {
    	checkCertLoaded();
    	// index counts encryption certificates only, in the same way as getSignCert.
    	int count=0;
        Iterator<Cert> it = getCerts().iterator();
        while(it.hasNext())
        {
            Cert cert = it.next();
            if(cert.isEncryptCert())
            {
            	if(count==index)
            	{
            		return cert;
            	}
            	count++;
            }
        }
        throw new NoCertExistException();
    }
    
    public Cert getSelectCert()
    {
    	return selectCert;
    }
    
    public Device getSelectDevice()
    {
    	return selectDevice;
    }
    
    @Override
    public  Cert selectCert(boolean refresh,CertSelect select) throws NoCertExistException, DeviceException, CancelException, ConnectionException {
    	checkCertLoaded();
    	// Without refresh, a remembered certificate is returned as is, even one chosen by
    	// selectSignCert or selectEncryptCert.
    	if(!refresh)
    	{
    		if(selectCert!=null)
    		{
    			return selectCert;
    		}
    	}
    	int count = getCertCount();
        // With no certificates the selection is cleared before throwing; a single certificate is
        // taken without asking the selector.
        if(count==0)
        {
        	selectCert=null;
            throw new NoCertExistException();
        }
        if(count==1)
        {
        	selectCert=getCert(0);
            return selectCert;
        }
        List<Cert> list= new ArrayList<Cert>();
        for(int i=0;i<count;++i)
        {
            list.add(getCert(i));
        }
        select.setContext(context);
        // The selector's returned index is used directly on the list, so it must lie within the
        // list.
        int index=select.select(list);

        selectCert=list.get(index);
        return selectCert;
    }


    @Override
    public  Cert selectCert(boolean refresh) throws NoCertExistException, DeviceException, CancelException, ConnectionException {
        return selectCert(refresh, new DefaultCertSelect());
    }


    @Override
    public Cert selectSignCert(boolean refresh,CertSelect select) throws NoCertExistException, DeviceException, CancelException, ConnectionException {
    	checkCertLoaded();
    	if(!refresh)
    	{
    		// A remembered certificate is reused only if it is a sign certificate; otherwise the
    		// choice is made again and replaces it.
    		if(selectCert!=null && selectCert.isSignCert())
    		{
    			return selectCert;
    		}
    	}
    	int count = getSignCertCount();
        if(count==0)
        {
        	selectCert=null; 
            throw new NoCertExistException();
        }
        if(count==1)
        {
        	selectCert=getSignCert(0);
            return selectCert;
        }
        List<Cert> list= new ArrayList<Cert>();
        for(int i=0;i<count;++i)
        {
            list.add(getSignCert(i));
        }
        select.setContext(context);
        int index=select.select(list);
        selectCert=list.get(index);
        return selectCert;
    }
    
    @Override
    public  Cert selectSignCert(boolean refresh) throws NoCertExistException, DeviceException, CancelException {
        return selectSignCert(refresh,new DefaultCertSelect());
    }
    
    @Override
    public Cert selectEncryptCert(boolean refresh,CertSelect select) throws NoCertExistException, DeviceException, CancelException {
    	checkCertLoaded();
    	if(!refresh)
    	{
    		// The same flow as selectSignCert, restricted to encryption certificates.
    		if(selectCert!=null && selectCert.isEncryptCert())
    		{
    			return selectCert;
    		}
    	}
        int count = getEncryptCertCount();
        if(count==0)
        {
        	selectCert=null; 
            throw new NoCertExistException();
        }
        if(count==1)
        {
        	selectCert = getEncryptCert(0);
            return  selectCert;
        }
        List<Cert> list= new ArrayList<Cert>();
        for(int i=0;i<count;++i)
        {
            list.add(getEncryptCert(i));
        }
        select.setContext(context);
        int index=select.select(list);
        selectCert=list.get(index);
        return selectCert;
    }

    @Override
    public  Cert selectEncryptCert(boolean refresh) throws NoCertExistException, DeviceException, CancelException {
        return selectEncryptCert(refresh,new DefaultCertSelect());
    }


    @Override
    public int getDeviceCount() {
        // Lists devices when none are listed yet, which may initialize the providers first.
        if(devices==null)
            listDevice();
        return devices.size();
    }

    @Override
    public Device getDevice(int index) throws NoDeviceExistException {
        if(devices==null)
            listDevice();
        if(index<0||index>=devices.size())
            throw new NoDeviceExistException();
        return devices.get(index);
    }

    @Override
    public Device selectDevice(boolean refresh,DeviceSelect select) throws NoDeviceExistException, CancelException {
        // Devices are listed even when a selection is cached; after that, the flow matches
        // selectCert: none throws and clears, one is taken directly, and several go to the
        // selector.
        if(devices==null)
            listDevice();
        
        if(!refresh)
        {
        	if(selectDevice!=null)
        		return selectDevice;
        }
        
        int count = getDeviceCount();
        if(count==0)
        {
        	selectDevice=null;
            throw new NoDeviceExistException();
        }
        if(count==1)
        {
        	selectDevice=getDevice(0);
            return selectDevice;
        }
        List<Device> list= new ArrayList<Device>();
        for(int i=0;i<count;++i)
        {
            list.add(getDevice(i));
        }
        select.setContext(context);
        int index=select.select(list);
        selectDevice=list.get(index);
        return  selectDevice;
    }

    @Override
    public Device selectDevice(boolean refresh) throws NoDeviceExistException, CancelException {
        return selectDevice(refresh,new DefaultDeviceSelect());
    }

    
    
    
	@Override
	public Device createFileDevice(String name, FileType fileType,
			FileDevicePosition position) throws DeviceException {
		Device device = null;
        // Every ProviderFile is asked in turn, so with several registered the device from the last
        // one is returned, and null comes back when none is registered.
        for(Provider p:providers)
        {
            if(p instanceof ProviderFile)
            {
                device=((ProviderFile) p).createFileDevice(name,fileType,position);
            }
        }
        return device;
	}


	@Override
	public Device createSecureCoreDevice(String deviceName,String ownerPass) throws DeviceException
	{
		Device device = null;
        // Same pattern for ProviderSecureCore instances.
        for(Provider p:providers)
        {
            if(p instanceof ProviderSecureCore)
            {
                device=((ProviderSecureCore) p).createSecureCoreDevice(deviceName,ownerPass);
            }
        }
        return device;
	}
	
	@Override
	public void deleteFileDevice(Device device) throws DeviceException {
		// The device is passed to every registered ProviderFile.
		for(Provider p:providers)
        {
            if(p instanceof ProviderFile)
            {
                ((ProviderFile) p).deleteFileDevice(device);
            }
        }
	}

	@Override
	public Device createFileDeviceWithPKCS12(String name, FileType fileType,
			byte[] p12, String password, FileDevicePosition position)
			throws DeviceException {
		Device device = null;
        for(Provider p:providers)
        {
            if(p instanceof ProviderFile)
            {
                device=((ProviderFile) p).createFileDeviceWithPKCS12(name,fileType,p12,password,position);
            }
        }
        return device;
	}

	@Override
	public void setDeviceListener(DeviceListener listener) {
		// Stored for other code to read through getDeviceListener; this class does not call it.
		this.listener=listener;
	}
	
	public DeviceListener getDeviceListener(){
		return this.listener;
	}

	@Override
	public Version getVersion() {
		return new Version(2,0);
	}

}
