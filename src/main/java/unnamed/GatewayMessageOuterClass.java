package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class GatewayMessageOuterClass {
   private GatewayMessageOuterClass() {
   }

   public static void registerAllExtensions(ExtensionRegistryLite registry) {
   }

   public static final class GatewayMessage extends GeneratedMessageLite<GatewayMessage, GatewayMessage.Builder> implements GatewayMessageOuterClass.GatewayMessageOrBuilder {
      public static final int MESSAGE_FIELD_NUMBER = 1;
      private ByteString message_ = ByteString.EMPTY;
      public static final int METADATA_FIELD_NUMBER = 2;
      private String metadata_ = "";
      private static final GatewayMessageOuterClass.GatewayMessage DEFAULT_INSTANCE;
      private static volatile Parser<GatewayMessageOuterClass.GatewayMessage> PARSER;

      private GatewayMessage() {
      }

      public ByteString getMessage() {
         return this.message_;
      }

      private void setMessage(ByteString value) {
         value.getClass();
         this.message_ = value;
      }

      private void clearMessage() {
         this.message_ = getDefaultInstance().getMessage();
      }

      public String getMetadata() {
         return this.metadata_;
      }

      public ByteString getMetadataBytes() {
         return ByteString.copyFromUtf8(this.metadata_);
      }

      private void setMetadata(String value) {
         value.getClass();
         this.metadata_ = value;
      }

      private void clearMetadata() {
         this.metadata_ = getDefaultInstance().getMetadata();
      }

      private void setMetadataBytes(ByteString value) {
         checkByteStringIsUtf8(value);
         this.metadata_ = value.toStringUtf8();
      }

      public static GatewayMessageOuterClass.GatewayMessage parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
         return (GatewayMessageOuterClass.GatewayMessage)parseFrom(DEFAULT_INSTANCE, data);
      }

      public static GatewayMessageOuterClass.GatewayMessage parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (GatewayMessageOuterClass.GatewayMessage)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static GatewayMessageOuterClass.GatewayMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return (GatewayMessageOuterClass.GatewayMessage)parseFrom(DEFAULT_INSTANCE, data);
      }

      public static GatewayMessageOuterClass.GatewayMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (GatewayMessageOuterClass.GatewayMessage)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static GatewayMessageOuterClass.GatewayMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return (GatewayMessageOuterClass.GatewayMessage)parseFrom(DEFAULT_INSTANCE, data);
      }

      public static GatewayMessageOuterClass.GatewayMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (GatewayMessageOuterClass.GatewayMessage)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static GatewayMessageOuterClass.GatewayMessage parseFrom(InputStream input) throws IOException {
         return (GatewayMessageOuterClass.GatewayMessage)parseFrom(DEFAULT_INSTANCE, input);
      }

      public static GatewayMessageOuterClass.GatewayMessage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (GatewayMessageOuterClass.GatewayMessage)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static GatewayMessageOuterClass.GatewayMessage parseDelimitedFrom(InputStream input) throws IOException {
         return (GatewayMessageOuterClass.GatewayMessage)parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }

      public static GatewayMessageOuterClass.GatewayMessage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (GatewayMessageOuterClass.GatewayMessage)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static GatewayMessageOuterClass.GatewayMessage parseFrom(CodedInputStream input) throws IOException {
         return (GatewayMessageOuterClass.GatewayMessage)parseFrom(DEFAULT_INSTANCE, input);
      }

      public static GatewayMessageOuterClass.GatewayMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (GatewayMessageOuterClass.GatewayMessage)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static GatewayMessageOuterClass.GatewayMessage.Builder newBuilder() {
         return (GatewayMessageOuterClass.GatewayMessage.Builder)DEFAULT_INSTANCE.createBuilder();
      }

      public static GatewayMessageOuterClass.GatewayMessage.Builder newBuilder(GatewayMessageOuterClass.GatewayMessage prototype) {
         return (GatewayMessageOuterClass.GatewayMessage.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
      }

      protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
         switch(method) {
         case NEW_MUTABLE_INSTANCE:
            return new GatewayMessageOuterClass.GatewayMessage();
         case NEW_BUILDER:
            return new GatewayMessageOuterClass.GatewayMessage.Builder();
         case BUILD_MESSAGE_INFO:
            Object[] objects = new Object[]{"message_", "metadata_"};
            return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\n\u0002Ȉ", objects);
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            Parser<GatewayMessageOuterClass.GatewayMessage> parser = PARSER;
            if (parser == null) {
               synchronized(GatewayMessageOuterClass.GatewayMessage.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                     PARSER = parser;
                  }
               }
            }

            return parser;
         case GET_MEMOIZED_IS_INITIALIZED:
            return (byte)1;
         case SET_MEMOIZED_IS_INITIALIZED:
            return null;
         default:
            throw new UnsupportedOperationException();
         }
      }

      public static GatewayMessageOuterClass.GatewayMessage getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<GatewayMessageOuterClass.GatewayMessage> parser() {
         return DEFAULT_INSTANCE.getParserForType();
      }

      static {
         DEFAULT_INSTANCE = new GatewayMessageOuterClass.GatewayMessage();
         GeneratedMessageLite.registerDefaultInstance(GatewayMessageOuterClass.GatewayMessage.class, DEFAULT_INSTANCE);
      }

      public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<GatewayMessageOuterClass.GatewayMessage, GatewayMessageOuterClass.GatewayMessage.Builder> implements GatewayMessageOuterClass.GatewayMessageOrBuilder {
         private Builder() {
            super(GatewayMessageOuterClass.GatewayMessage.DEFAULT_INSTANCE);
         }

         public ByteString getMessage() {
            return ((GatewayMessageOuterClass.GatewayMessage)this.instance).getMessage();
         }

         public GatewayMessageOuterClass.GatewayMessage.Builder setMessage(ByteString value) {
            this.copyOnWrite();
            ((GatewayMessageOuterClass.GatewayMessage)this.instance).setMessage(value);
            return this;
         }

         public GatewayMessageOuterClass.GatewayMessage.Builder clearMessage() {
            this.copyOnWrite();
            ((GatewayMessageOuterClass.GatewayMessage)this.instance).clearMessage();
            return this;
         }

         public String getMetadata() {
            return ((GatewayMessageOuterClass.GatewayMessage)this.instance).getMetadata();
         }

         public ByteString getMetadataBytes() {
            return ((GatewayMessageOuterClass.GatewayMessage)this.instance).getMetadataBytes();
         }

         public GatewayMessageOuterClass.GatewayMessage.Builder setMetadata(String value) {
            this.copyOnWrite();
            ((GatewayMessageOuterClass.GatewayMessage)this.instance).setMetadata(value);
            return this;
         }

         public GatewayMessageOuterClass.GatewayMessage.Builder clearMetadata() {
            this.copyOnWrite();
            ((GatewayMessageOuterClass.GatewayMessage)this.instance).clearMetadata();
            return this;
         }

         public GatewayMessageOuterClass.GatewayMessage.Builder setMetadataBytes(ByteString value) {
            this.copyOnWrite();
            ((GatewayMessageOuterClass.GatewayMessage)this.instance).setMetadataBytes(value);
            return this;
         }
      }
   }

   public interface GatewayMessageOrBuilder extends MessageLiteOrBuilder {
      ByteString getMessage();

      String getMetadata();

      ByteString getMetadataBytes();
   }
}
