package com.tellafen.crypto.imp.pkcs11;

import iaik.pkcs.pkcs11.Session;
import iaik.pkcs.pkcs11.TokenException;
import iaik.pkcs.pkcs11.objects.Attribute;
import iaik.pkcs.pkcs11.objects.ByteArrayAttribute;
import iaik.pkcs.pkcs11.objects.SecretKey;
import iaik.pkcs.pkcs11.wrapper.Constants;

/**
 * Secret key whose key type is fixed by the caller rather than read from the token, so
 * vendor-defined key types can be represented alongside the CKA_VALUE attribute.
 */
public class DefinedSecretKey extends SecretKey {

	protected ByteArrayAttribute value_;


	/**
	 * Builds an empty template, for example for key generation or search, with only the key type
	 * set.
	 */
	public DefinedSecretKey(long keyType) {
		this.keyType_.setLongValue(keyType);
	}
	/**
	 * This constructor is used internally to create a secret key instance that
	 * reflects the object on the token with the given handle.
	 * 
	 * @param session The session to be used to access the key data.
	 * @param objectHandle The object handle of the key in the current token.
	 * @param keyType The key type to set before the attributes are read.
	 * @exception TokenException If the key could not be read from the token.
	 */
	protected DefinedSecretKey(Session session, long objectHandle,long keyType)
			throws TokenException
	{
		// The super constructor allocates attributes, so value_ exists before the key type is set
		// and the attributes are read.
		super(session, objectHandle);
		// Set before readAttributes so the given type stays in place if the token does not report
		// one.
		this.keyType_.setLongValue(keyType);
		readAttributes(session);
	}

	/**
	 * This constructor is used internally to create a secret key instance that
	 * reflects the object on the token with the given handle.
	 * 
	 * @param session The session to be used to access the key data.
	 * @param objectHandle The object handle of the key in the current token.
	 * @exception TokenException If the key could not be read from the token.
	 */
	protected DefinedSecretKey(Session session, long objectHandle)
			throws TokenException
	{
		// Used when the source key has no key type; whatever the token reports is kept.
		super(session, objectHandle);
		readAttributes(session);
	}

	/**
	 * Returns the base object type so it can serve as a factory in the style of the library's
	 * getInstance methods.
	 */
	public static iaik.pkcs.pkcs11.objects.Object getInstance(Session session,long objectHandle,long keyType)
			throws TokenException
	{
		return new DefinedSecretKey(session, objectHandle,keyType);
	}
	/**
	 * Re-reads the token object behind keyp through session so CKA_VALUE is fetched; a
	 * TokenException propagates if the read fails.
	 */
	public static DefinedSecretKey getInstance(Session session, SecretKey keyp)
			throws TokenException
	{
		if (!keyp.getKeyType().isPresent())
		{
			//トークンから読み取った鍵は、未定義鍵型の場合がある
			return new DefinedSecretKey(session, keyp.getObjectHandle());
		}
		return new DefinedSecretKey(session, keyp.getObjectHandle(),keyp.getKeyType().getLongValue());
	}
	/**
	 * This method adds the value attribute of the given key to its attribute table.
	 * 
	 * @param key The key in which the attributes should be inserted.
	 * @exception NullPointerException If the given argument <code>key</code> is <code>null</code>.
	 */
	protected static void putAttributesInTable(DefinedSecretKey key)
	{
		if (key == null)
			throw new NullPointerException("Argument \"object\" must not be null.");

		// Replaces any earlier VALUE entry, so a clone does not keep the original's attribute
		// object.
		key.attributeTable_.put(Attribute.VALUE, key.value_);
	}

	/**
	 * This method allocates the objects that store attribute values.
	 */
	protected void allocateAttributes()
	{
		// The super call must run first because it creates attributeTable_, which
		// putAttributesInTable writes into.
		super.allocateAttributes();
		value_ = new ByteArrayAttribute(Attribute.VALUE);
		putAttributesInTable(this);
	}

	/**
	 * Creates and returns a copy of this secret key.
	 *
	 * @return A clone of this secret key.
	 */
	public Object clone()
	{
		DefinedSecretKey key = (DefinedSecretKey) super.clone();
		// Deep-copies the value so changes to the clone do not alter this key, then re-registers
		// it in the cloned table.
		key.value_ = (ByteArrayAttribute) value_.clone();
		putAttributesInTable(key);
		return key;
	}


	/**
	 * Compares this secret key with the given object.
	 * 
	 * @param otherObject The other object that should be compared with this secret key.
	 * @return <code>true</code> if the given object is a secret key with the same values of this key; <code>false</code>
	 *         otherwise.
	 */
	public boolean equals(Object otherObject)
	{
		// Also returns false for null and for plain SecretKey instances, even when their
		// attributes are equal.
		if (!(otherObject instanceof DefinedSecretKey))
			return false;

		DefinedSecretKey otherKey = (DefinedSecretKey) otherObject;

		if (this == otherKey)
			return true;

		boolean equal = super.equals(otherObject);
		equal = equal && value_.equals(otherKey.value_);

		return equal;
	}

	/**
	 * Gets the ByteArrayAttribute specifying the key value.
	 * 
	 * @return The key value attribute.
	 */
	public ByteArrayAttribute getValue()
	{
		return value_;
	}

	/**
	 * This method calls the super method and read all attributes related to this class.
	 * 
	 * @param session The session to be used to access the key data.
	 * @exception TokenException If the attributes could not be read from the token.
	 */
	public void readAttributes(Session session) throws TokenException
	{
		super.readAttributes(session);
		// Reads CKA_VALUE after the inherited attributes; a token that keeps keys non-extractable
		// may refuse it and raise TokenException.
		getAttributeValue(session, objectHandle_, value_);
	}

	/**
	 * This method returns a string representation of this secret key.
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer(1024);

		buffer.append(super.toString());

		buffer.append(Constants.NEWLINE).append("  ");
		// Includes the key value in the output, so this string exposes key material wherever it is
		// logged.
		buffer.append("Value (hex): ").append(value_.toString());

		return buffer.toString();
	}

}
